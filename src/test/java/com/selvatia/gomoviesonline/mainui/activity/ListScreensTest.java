/*
 * Opens each list screen the way a user reaches it, then checks the titles its grid shows and the
 * intent a tapped cell sends. main, open, tap and texts come from SearchTest. grid waits until the
 * screen's list has an adapter or its not-found view is showing, then reads every cell's name. The
 * home rows cover the movie genre, latest and most-watched grids; the series tab and a series
 * page's genre chips cover the series grids; an unknown genre id covers the empty case.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static com.selvatia.gomoviesonline.mainui.activity.SearchTest.main;
import static com.selvatia.gomoviesonline.mainui.activity.SearchTest.open;
import static com.selvatia.gomoviesonline.mainui.activity.SearchTest.tap;
import static com.selvatia.gomoviesonline.mainui.activity.SearchTest.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.home.HomeFragment;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list screens: genre, latest and most-watched grids, reached from the home rows and headers. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /** Waits for the screen's grid to be filled (or found empty) and returns its titles. */
    private static List<String> grid(android.app.Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.vertical_courses_list);
        View notFound = screen.findViewById(R.id.lyt_not_found);
        // Either condition ends the wait, so an empty reply, which shows the not-found view, gives
        // back an empty list.
        Start.until(() -> list.getAdapter() != null || notFound.getVisibility() == View.VISIBLE);
        return texts(list, R.id.textName);
    }

    @Test
    public void movieListsFromTheHomeRowsOpenTheTappedMovie() throws Exception {
        MainActivity main = main();
        View home = main.moviesFragment.getView();

        // genreRecycler is a static field of HomeFragment and is read directly, not through the
        // fragment's view.
        RecyclerView genres = HomeFragment.genreRecycler;
        // Index 1 is used for both the label and the tap, so the Drama chip is the one that gets
        // opened.
        assertEquals("# Drama", texts(genres, R.id.text).get(1));
        GenreActivity genre = open(GenreActivity.class, tap(genres.getChildAt(1).findViewById(R.id.card_view)));
        assertEquals("Drama", String.valueOf(genre.getTitle()));
        assertEquals(List.of("Harbor Lights", "Night Shift", "The Clockmaker", "Paper Moon Bakery"), grid(genre));
        // Child 1 of the grid is the second title, Night Shift, so the detail intent must carry id
        // 2.
        Intent detail = tap(genre.recyclerView.getChildAt(1).findViewById(R.id.rootLayout));
        assertEquals(ActivitySingle.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("Id"));
        assertEquals("Night Shift", detail.getStringExtra("Title"));

        LatestActivity latest = open(LatestActivity.class, tap(home.findViewById(R.id.newrelease)));
        assertEquals("New Added", String.valueOf(latest.getTitle()));
        // Only the first three titles are compared, so further entries in the list do not affect
        // the test.
        assertEquals(List.of("Last Train", "Glass Town", "The Clockmaker Returns"), grid(latest).subList(0, 3));
        assertEquals("7", tap(latest.recyclerView.getChildAt(0).findViewById(R.id.rootLayout)).getStringExtra("Id"));

        ActivityMost most = open(ActivityMost.class, tap(home.findViewById(R.id.mostwatch)));
        assertEquals("Most Watch", String.valueOf(most.getTitle()));
        assertEquals(List.of("The Clockmaker", "The Clockmaker Returns", "Harbor Lights"), grid(most).subList(0, 3));
        assertEquals("3", tap(most.movieList.getChildAt(0).findViewById(R.id.rootLayout)).getStringExtra("Id"));
    }

    @Test
    public void seriesListsFromTheSeriesTabAndTheSeriesGenreChip() throws Exception {
        MainActivity main = main();
        View series = main.seriesFragment.getView();

        ActivityLatestSeries latest = open(ActivityLatestSeries.class, tap(series.findViewById(R.id.newrelease)));
        assertEquals(List.of("Orbit", "Bakers Dozen", "Harbor Watch"), grid(latest));
        // Child 2 is the third title, Harbor Watch, which is the series with id 1.
        Intent page = tap(latest.seriesList.getChildAt(2).findViewById(R.id.rootLayout));
        assertEquals("1", page.getStringExtra("Id"));
        assertEquals("Harbor Watch", page.getStringExtra("Title"));

        // The series page's genre chips open that genre's series.
        ActivitySingleSeries single = open(ActivitySingleSeries.class, page);
        // The chips load after the series page's own request, so the wait needs an adapter that
        // has at least one item.
        Start.until(() -> single.genreRecycler.getAdapter() != null && single.genreRecycler.getAdapter().getItemCount() > 0);
        assertEquals(List.of("Action", "Drama"), texts(single.genreRecycler, R.id.genre));
        ActivityGenreSeries genre = open(ActivityGenreSeries.class, tap(single.genreRecycler.getChildAt(0).findViewById(R.id.gen1)));
        assertEquals("Action Series", String.valueOf(genre.getTitle()));
        assertEquals(List.of("Harbor Watch", "Orbit"), grid(genre));
        assertEquals("1", tap(genre.gridRecycler.getChildAt(0).findViewById(R.id.rootLayout)).getStringExtra("Id"));

        // The series tab's "most watched" header opens the movie list too.
        assertEquals("Most Watch", String.valueOf(open(ActivityMost.class, tap(series.findViewById(R.id.mostwatch))).getTitle()));
    }

    @Test
    public void anEmptyReplyShowsTheNotFoundView() throws Exception {
        Start.fromSplash();
        // The same extras, id 99, for which the server has no titles, go to both the movie and the
        // series genre screens.
        Intent intent = new Intent().putExtra("Id", "99").putExtra("name", "Western");
        GenreActivity movies = Robolectric.buildActivity(GenreActivity.class, intent).setup().get();
        assertEquals(List.of(), grid(movies));
        assertEquals(View.VISIBLE, movies.notFoundLayout.getVisibility());
        ActivityGenreSeries series = Robolectric.buildActivity(ActivityGenreSeries.class, intent).setup().get();
        assertEquals(List.of(), grid(series));
        assertEquals(View.VISIBLE, series.notFoundLayout.getVisibility());
    }
}

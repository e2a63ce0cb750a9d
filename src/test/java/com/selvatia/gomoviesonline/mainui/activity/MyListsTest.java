/*
 * Robolectric tests for the account tab's watch-list and history screens. Each test first writes
 * rows straight into the app's SQLite stores through insert, and only then opens MainActivity with
 * SearchTest.main. It taps an account row with SearchTest.tap and starts the screen that intent
 * names with SearchTest.open, so the screen reads the seeded rows on its first load. Assertions
 * read the visible rows through SearchTest.texts and check the extras of the intent that a row tap
 * starts. The last test moves two WatclistActivity instances through their lifecycles, so that one
 * screen reloads its grids when it comes back to the front.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static com.selvatia.gomoviesonline.mainui.activity.SearchTest.main;
import static com.selvatia.gomoviesonline.mainui.activity.SearchTest.open;
import static com.selvatia.gomoviesonline.mainui.activity.SearchTest.tap;
import static com.selvatia.gomoviesonline.mainui.activity.SearchTest.texts;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.appcompat.app.AlertDialog;
import app.home.SeriesHistoryFragment;
import app.home.HistoryFragment;
import app.home.MyListFragment;
import app.home.WatchListFragment;
import app.storage.MovieFavouritesDb;
import app.storage.RecentMovieDbHelper;
import app.storage.RecentSeriesDbHelper;
import app.storage.SeriesFavouritesDb;
import app.storage.SubtitleDbHelper;
import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My lists: the watch-list (favourite movies and series) and the watch history, from the account tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /** Stores a row the way the app's writers do (the detail pages' favourite buttons, the players' history). */
    public static void insert(SQLiteOpenHelper store, String table, Object... pairs) {
        // Pairs alternate a column name and its value, so ("id", 3, "title", "X") becomes id="3"
        // and title="X". The array must have an even length, because each name reads the element
        // after it. Every name must be a String, or the cast throws.
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Every value is stored as text through String.valueOf, so 30000 goes in as "30000",
            // and the column's type decides how SQLite keeps it.
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        // The row goes through the helper's own database, so a screen built afterwards with the
        // same application context reads the same file.
        store.getWritableDatabase().insert(table, null, values);
    }

    /**
     * Movies are on the first pager tab and series on the second, and each tab's row tap starts
     * its own detail screen with the ids it needs.
     */
    @Test
    public void watchlistTabsShowTheFavouritesAndOpenTheirPages() throws Exception {
        MainActivity main = main();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Both favourites are seeded before WatclistActivity exists, so its fragments show them on
        // their first load without a refresh.
        insert(new MovieFavouritesDb(app), "favourite", "id", 3, "title", "The Clockmaker", "year", "2019", "rating", "8.1", "imagetmdb", "/m3p.jpg", "bgtmdb", "/m3b.jpg");
        insert(new SeriesFavouritesDb(app), "favourite", "id", 2, "title", "Bakers Dozen", "year", "2022", "imagetmdb", "/s2p.jpg", "bgtmdb", "/s2b.jpg", "TMDBId", "9002");

        // tap waits for the intent that the account row's click starts, and open fails if that
        // intent names a screen other than WatclistActivity.
        WatclistActivity list = open(WatclistActivity.class, tap(main.accountFragment.watchlistLayout));
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        assertEquals("Movies", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Series", String.valueOf(tabs.getTabAt(1).getText()));
        // The pager's fragment list holds the movies fragment at index 0 as a MyListFragment and
        // the series fragment at index 1 as a WatchListFragment, so the casts depend on that
        // order.
        assertEquals(List.of("The Clockmaker"), texts(((MyListFragment) list.pagerAdapter.fragments.get(0)).recyclerView, R.id.textName));
        Intent movie = tap(((MyListFragment) list.pagerAdapter.fragments.get(0)).recyclerView.getChildAt(0).findViewById(R.id.rootLayout));
        assertEquals(ActivitySingle.class.getName(), movie.getComponent().getClassName());
        // The id was stored as text through insert, and the detail intent carries it as a String
        // extra, "3".
        assertEquals("3", movie.getStringExtra("Id"));

        // The series tab is selected before its list is read, so the series fragment's list has
        // been populated.
        tabs.getTabAt(1).select();
        assertEquals(List.of("Bakers Dozen"), texts(((WatchListFragment) list.pagerAdapter.fragments.get(1)).recyclerView, R.id.textName));
        Intent series = tap(((WatchListFragment) list.pagerAdapter.fragments.get(1)).recyclerView.getChildAt(0).findViewById(R.id.rootLayout));
        assertEquals(ActivitySingleSeries.class.getName(), series.getComponent().getClassName());
        assertEquals("2", series.getStringExtra("Id"));
        // The store's TMDBId column ("9002") reaches the series page as the extra spelled TMDBid.
        assertEquals("9002", series.getStringExtra("TMDBid"));
    }

    /**
     * History keeps movies and episodes apart. A row shows the watched share, a tap resumes five
     * seconds early, and a delete is confirmed through a dialog.
     */
    @Test
    public void historyShowsProgressResumesPlaybackAndDeletes() throws Exception {
        MainActivity main = main();
        android.content.Context app = RuntimeEnvironment.getApplication();
        RecentMovieDbHelper movies = new RecentMovieDbHelper(app);
        // durationmovie is the stopped position and fulldurationmovie is the length, both in
        // milliseconds: Harbor Lights stopped at 30000 of 120000, and The Clockmaker at 90000 of
        // 120000.
        insert(movies, "recentwatch", "idmovie", 1, "title", "Harbor Lights", "image", "/m1p.jpg", "url", "http://127.0.0.1:18080/media/movie/1.wav",
                "subtitle", "English-http://127.0.0.1:18080/sub/m1", "durationmovie", 30000, "fulldurationmovie", 120000);
        insert(movies, "recentwatch", "idmovie", 3, "title", "The Clockmaker", "image", "/m3p.jpg", "url", "http://127.0.0.1:18080/media/movie/3.wav",
                "subtitle", "English-http://127.0.0.1:18080/sub/m3", "durationmovie", 90000, "fulldurationmovie", 120000);
        RecentSeriesDbHelper episodes = new RecentSeriesDbHelper(app);
        insert(episodes, "recentwatchseries", "id_tmdb", 9001, "title", "Harbor Watch", "id_episode", "1102", "episode", "2", "season", "1", "number_season", "1",
                "image", "/s1e2.jpg", "url", "http://127.0.0.1:18080/media/episode/1102.wav", "durationmovie", 60000, "fulldurationmovie", 120000);
        insert(episodes, "recentwatchseries", "id_tmdb", 9003, "title", "Orbit", "id_episode", "3201", "episode", "1", "season", "2", "number_season", "2",
                "image", "/s3e21.jpg", "url", "http://127.0.0.1:18080/media/episode/3201.wav", "durationmovie", 12000, "fulldurationmovie", 120000);

        // Tapping recentLayout must start RecentWatchActivity, whose HistoryFragment and
        // SeriesHistoryFragment expose static recyclerView fields that the checks below read.
        RecentWatchActivity history = open(RecentWatchActivity.class, tap(main.accountFragment.recentLayout));
        assertEquals("Watch History", String.valueOf(history.getTitle()));
        // Movies: newest first, with the watched share; a tap resumes 5 s before where it stopped.
        assertEquals(List.of("The Clockmaker", "Harbor Lights"), texts(HistoryFragment.recyclerView, R.id.title));
        // Child 0 is The Clockmaker, which was inserted last, and 90000 / 120000 × 100 gives a
        // progress of 75.
        assertEquals(75f, ((CircularProgressBar) HistoryFragment.recyclerView.getChildAt(0).findViewById(R.id.circularProgressBar)).getProgress(), 0f);
        // Child 1 is Harbor Lights, because the list runs newest first and Harbor Lights was
        // inserted first.
        Intent play = tap(HistoryFragment.recyclerView.getChildAt(1).findViewById(R.id.rootLayout));
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getStringExtra("idmov"));
        // The resume point is 30000 − 5000 = 25000 ms, and it is passed as a String extra.
        assertEquals("25000", play.getStringExtra("Duration"));
        assertEquals("http://127.0.0.1:18080/media/movie/1.wav", play.getStringExtra("furl"));
        // Delete asks first; "Yes" removes the row and the list shows what is left.
        HistoryFragment.recyclerView.getChildAt(0).findViewById(R.id.delrel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed delete's follow-up work is posted, so the looper runs for 200 ms before
        // the list is read again.
        Start.settle(200);
        assertEquals(List.of("Harbor Lights"), texts(HistoryFragment.recyclerView, R.id.title));
        // The count is checked in the store as well, so the row is known to be gone from the
        // database and not only from the adapter.
        assertEquals(1, movies.getRecentMovies().size());

        // Episodes: "Episode N" in a first season, "S2:E1" otherwise; a tap resumes the episode.
        ((TabLayout) history.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Orbit was inserted after Harbor Watch, so it comes first.
        assertEquals(List.of("Orbit", "Harbor Watch"), texts(SeriesHistoryFragment.recyclerView, R.id.title));
        // Orbit has number_season 2 and episode 1, so it shows "S2:E1". Harbor Watch is in season
        // 1, so it shows only "Episode 2".
        assertEquals(List.of("S2:E1", "Episode 2"), texts(SeriesHistoryFragment.recyclerView, R.id.ideps));
        // Child 1 is Harbor Watch, and 60000 / 120000 × 100 gives a progress of 50.
        assertEquals(50f, ((CircularProgressBar) SeriesHistoryFragment.recyclerView.getChildAt(1).findViewById(R.id.circularProgressBar)).getProgress(), 0f);
        Intent episode = tap(SeriesHistoryFragment.recyclerView.getChildAt(1).findViewById(R.id.rootLayout));
        assertEquals(PlayerActivitySeries.class.getName(), episode.getComponent().getClassName());
        assertEquals("1102", episode.getStringExtra("id_episode"));
        // Again 5 s earlier than the stop: 60000 − 5000 = 55000.
        assertEquals("55000", episode.getStringExtra("Duration"));
        assertEquals("9001", episode.getStringExtra("idtmdb"));
        // This deletes child 0, Orbit, so Harbor Watch is the only title left.
        SeriesHistoryFragment.recyclerView.getChildAt(0).findViewById(R.id.delrel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle(200);
        assertEquals(List.of("Harbor Watch"), texts(SeriesHistoryFragment.recyclerView, R.id.title));
    }

    /** A history tap plays a movie that has no subtitles, and stores each subtitle's whole link, hyphens and all. */
    @Test
    public void historyTapPlaysWithoutSubtitlesAndStoresWholeSubtitleLinks() throws Exception {
        // The stored subtitle text has the form label-link, and the link may itself contain
        // hyphens. The test expects the label to stop at the first hyphen and the whole remainder
        // to be kept as the link.
        MainActivity main = main();
        android.content.Context app = RuntimeEnvironment.getApplication();
        RecentMovieDbHelper movies = new RecentMovieDbHelper(app);
        insert(movies, "recentwatch", "idmovie", 1, "title", "Harbor Lights", "image", "/m1p.jpg", "url", "http://127.0.0.1:18080/media/movie/1.wav",
                "subtitle", "English-http://127.0.0.1:18080/sub/m1-en.srt", "durationmovie", 30000, "fulldurationmovie", 120000);
        insert(movies, "recentwatch", "idmovie", 3, "title", "The Clockmaker", "image", "/m3p.jpg", "url", "http://127.0.0.1:18080/media/movie/3.wav",
                "subtitle", "", "durationmovie", 90000, "fulldurationmovie", 120000);
        open(RecentWatchActivity.class, tap(main.accountFragment.recentLayout));
        assertEquals(List.of("The Clockmaker", "Harbor Lights"), texts(HistoryFragment.recyclerView, R.id.title));

        // Child 0 is The Clockmaker, and after its tap the subtitle store is still empty.
        assertEquals(PlayerActivity.class.getName(), tap(HistoryFragment.recyclerView.getChildAt(0).findViewById(R.id.rootLayout)).getComponent().getClassName());
        assertEquals(0, new SubtitleDbHelper(app).getSubtitles().size());

        // Child 1 is Harbor Lights, whose single subtitle entry must come out as one stored row.
        assertEquals(PlayerActivity.class.getName(), tap(HistoryFragment.recyclerView.getChildAt(1).findViewById(R.id.rootLayout)).getComponent().getClassName());
        java.util.ArrayList<model.SubtitleItem> subtitles = new SubtitleDbHelper(app).getSubtitles();
        assertEquals(1, subtitles.size());
        assertEquals("English", subtitles.get(0).title);
        // The stored link keeps its "-en" part, so only the first hyphen separates the label from
        // the link.
        assertEquals("http://127.0.0.1:18080/sub/m1-en.srt", subtitles.get(0).url);
    }

    /** A watch-list opened over another and closed again leaves the first its own grids, which show what was added meanwhile. */
    @Test
    public void aWatchlistUnderAnotherReloadsItsOwnGrids() throws Exception {
        // Rows are added while one watch-list is stopped under another, and the first screen's
        // grids must show them when it comes back.
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The first screen is created, then paused and stopped, as if a second screen had covered
        // it.
        ActivityController<WatclistActivity> first = Robolectric.buildActivity(WatclistActivity.class).setup().pause().stop();
        // The second instance is fully set up while the first is stopped, so the two exist at the
        // same time.
        ActivityController<WatclistActivity> second = Robolectric.buildActivity(WatclistActivity.class).setup();
        // These favourites are written only after both screens have loaded, so the first screen
        // can show them only by reloading when it returns.
        insert(new MovieFavouritesDb(app), "favourite", "id", 3, "title", "The Clockmaker", "year", "2019", "rating", "8.1", "imagetmdb", "/m3p.jpg", "bgtmdb", "/m3b.jpg");
        insert(new SeriesFavouritesDb(app), "favourite", "id", 2, "title", "Bakers Dozen", "year", "2022", "imagetmdb", "/s2p.jpg", "bgtmdb", "/s2b.jpg", "TMDBId", "9002");
        // The second screen is destroyed before the first restarts, so the first screen's grids
        // are checked after the other instance's teardown.
        second.pause().stop().destroy();
        first.restart().resume();
        // Each grid is found by id inside that fragment's own view, vertical_courses_list, so the
        // check reads the first screen's views and no shared field.
        assertEquals(List.of("The Clockmaker"), texts(first.get().pagerAdapter.fragments.get(0).getView().findViewById(R.id.vertical_courses_list), R.id.textName));
        assertEquals(List.of("Bakers Dozen"), texts(first.get().pagerAdapter.fragments.get(1).getView().findViewById(R.id.vertical_courses_list), R.id.textName));
    }
}

/*
 * Robolectric tests of the movie tab on the main screen, driven through real views. main() builds
 * MainActivity from the splash intent and waits until both tabs have bound their latest rows. rv
 * finds a row in the movie tab, item lays a row out so its holders exist, and started takes the
 * next intent the activity launched. Each test reads counts and titles, clicks views, and checks
 * the target class and extras of the intent. The last test holds the background loads back while
 * the tab's view is remade, to check that late loads do not double the rows.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import com.selvatia.gomoviesonline.mainui.activity.ActivityHomeSearch;
import com.selvatia.gomoviesonline.mainui.activity.ActivityMost;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.GenreActivity;
import com.selvatia.gomoviesonline.mainui.activity.LatestActivity;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Movie home (HomeFragment): rows, links, banner and rating dialog, a tap on a movie. */
@RunWith(RobolectricTestRunner.class)
public class MovieHomeTest {

    public static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Start.fromSplash()).setup().get();
        // setup() returns before the background loads bind their adapters, so the helper waits on
        // both the movie and the series tab; checking one tab alone would let a test read the
        // other while it is still empty.
        Start.until(() -> rv(main, R.id.rv_latest).getAdapter() != null && ((RecyclerView) main.seriesFragment.getView().findViewById(R.id.rv_latest)).getAdapter() != null);
        return main;
    }

    static RecyclerView rv(MainActivity main, int id) {
        // The series tab's view holds a row with the same id, so the lookup must start from the
        // movie fragment's view, not from the activity.
        return main.moviesFragment.getView().findViewById(id);
    }

    /** Starts the main screen with its loads held back (as on a slow network), makes the tab's view again, then lets the loads finish. */
    static MainActivity remadeDuringLoad(java.util.function.Function<MainActivity, androidx.fragment.app.Fragment> tab) throws Exception {
        Intent start = Start.fromSplash();
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask started during setup is queued into held instead of running, so the
        // loads are still pending when the view is detached and attached again.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // Detaching and then attaching destroys and recreates the tab's view while its loads are
        // pending; tab.apply is called twice so both transactions act on the same fragment.
        main.getSupportFragmentManager().beginTransaction().detach(tab.apply(main)).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab.apply(main)).commitNow();
        // The real executor is restored before the replay, so any task that the replayed loads
        // start also runs.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Runs the held loads in their original order, now against the recreated view.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        // This waits only on the movie tab, because the adapter appears only once the replayed
        // loads have bound it.
        Start.until(() -> rv(main, R.id.rv_latest).getAdapter() != null);
        return main;
    }

    /** The row's item view at a position, laid out. */
    public static View item(RecyclerView rv, int position) {
        // A RecyclerView creates view holders only during measure and layout. Without this step
        // findViewHolderForAdapterPosition returns null and the next line throws. The width is
        // exactly 1080 and the height at most 1920, so only positions that fit in that height get
        // a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent started(MainActivity main) {
        // Each call removes the oldest launched intent and returns null when none is left, so
        // tests call it once per click to pair every intent with its click.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent;
    }

    @Test
    public void movieHomeShowsItsRowsAndATapOpensTheMovieWithItsExtras() throws Exception {
        MainActivity main = main();
        View home = main.moviesFragment.getView();
        // These counts and the titles below pin the data the screen loads in this setup; if that
        // data changes, they must change with it.
        assertEquals(5, main.moviesFragment.sliderAdapter.getCount());
        assertEquals(5, rv(main, R.id.rv_0).getAdapter().getItemCount());
        assertEquals(8, rv(main, R.id.rv_latest).getAdapter().getItemCount());
        assertEquals(8, rv(main, R.id.rv_most).getAdapter().getItemCount());
        assertEquals(4, rv(main, R.id.rv_genre).getAdapter().getItemCount());
        assertEquals(2, rv(main, R.id.rv_serie1).getAdapter().getItemCount());
        assertEquals("Hot genres", ((TextView) home.findViewById(R.id.txtmovieserie)).getText().toString());
        // item lays the row out first, so the holder at position 0 exists before its title is
        // read.
        assertEquals("Last Train", ((TextView) item(rv(main, R.id.rv_latest), 0).findViewById(R.id.textName)).getText().toString());
        assertEquals("The Clockmaker", ((TextView) item(rv(main, R.id.rv_most), 0).findViewById(R.id.textName)).getText().toString());

        // The most-watched row's first movie opens its page (through the ad gate: no ad loads here).
        item(rv(main, R.id.rv_most), 0).findViewById(R.id.rootLayout).performClick();
        Intent single = started(main);
        assertEquals(ActivitySingle.class.getName(), single.getComponent().getClassName());
        // Id is read as a string extra; had it been put as an int, getStringExtra would return
        // null and this check would fail.
        assertEquals("3", single.getStringExtra("Id"));
        assertEquals("The Clockmaker", single.getStringExtra("Title"));
        // Building the page from the captured intent proves that ActivitySingle reads the same
        // Title extra that the home tap wrote.
        ActivitySingle page = Robolectric.buildActivity(ActivitySingle.class, single).setup().get();
        assertEquals("The Clockmaker", page.titleView.getText().toString());
    }

    @Test
    public void titledRowsFollowStatusTrendAndTheLinksOpenTheirScreens() throws Exception {
        MainActivity main = main();
        View home = main.moviesFragment.getView();
        // Genres 1-4 have movies (status_trend "1"); rows 5-19 are empty ("0") and hidden.
        assertEquals("Action", ((TextView) home.findViewById(R.id.txtmov1)).getText().toString());
        // Genre rows 1 to 4 are the ones with movies, so their lists show; rv_1 holds the three
        // movies of Action.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_1).getVisibility());
        assertEquals(3, rv(main, R.id.rv_1).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_4).getVisibility());
        // For an empty genre both the list and its title must be gone, so the screen shows no bare
        // heading.
        assertEquals(View.GONE, home.findViewById(R.id.rv_5).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txtmov5).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lin8).getVisibility());

        // The genre grid opens GenreActivity with the genre's id and name.
        item(rv(main, R.id.rv_genre), 1).findViewById(R.id.card_view).performClick();
        Intent genre = started(main);
        assertEquals(GenreActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("18", genre.getStringExtra("Id"));
        assertEquals("Drama", genre.getStringExtra("name"));
        // Each link click is followed by its own started() call, so the intents are taken in click
        // order and each belongs to its link.
        home.findViewById(R.id.btn_search).performClick();
        assertEquals(ActivityHomeSearch.class.getName(), started(main).getComponent().getClassName());
        home.findViewById(R.id.newrelease).performClick();
        assertEquals(LatestActivity.class.getName(), started(main).getComponent().getClassName());
        home.findViewById(R.id.mostwatch).performClick();
        assertEquals(ActivityMost.class.getName(), started(main).getComponent().getClassName());

        // A slide opens the movie page with the title ActivitySingle reads.
        View slide = home.findViewById(R.id.imageSlider).findViewById(R.id.rootlayout);
        slide.performClick();
        Intent single = started(main);
        assertEquals(ActivitySingle.class.getName(), single.getComponent().getClassName());
        assertEquals(((TextView) slide.findViewById(R.id.titlemoviehome)).getText().toString(), single.getStringExtra("Title"));
    }

    @Test
    public void theBannerAsksForARatingOrOpensItsLink() throws Exception {
        MainActivity main = main();
        View home = main.moviesFragment.getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bannerupdate).getVisibility());
        assertEquals("Rate the app if you like it", ((TextView) home.findViewById(R.id.pesan)).getText().toString());
        // Opens the rating dialog; getLatestDialog picks the one just shown.
        home.findViewById(R.id.button).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // Sending feedback before any rating is given still shows the thank-you toast.
        rating.findViewById(R.id.buttun_send_feedback).performClick();
        assertEquals("Thank you for submit your review", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rating.findViewById(R.id.AppCompatRatingBar_dialog_rating_app)).setRating(2);
        assertEquals(View.VISIBLE, rating.findViewById(R.id.linear_layout_feedback).getVisibility());
        assertEquals(View.GONE, rating.findViewById(R.id.linear_layout_rate).getVisibility());
        // Later must close the dialog, so the next click on the banner button opens a fresh one
        // for the five-star case.
        rating.findViewById(R.id.button_later).performClick();
        assertTrue(!rating.isShowing());

        home.findViewById(R.id.button).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((RatingBar) again.findViewById(R.id.AppCompatRatingBar_dialog_rating_app)).setRating(5);
        Intent store = started(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the id= suffix is checked, so the prefix of the store address can change without
        // breaking the test.
        assertTrue(store.getDataString().endsWith("id=" + main.getPackageName()));
        assertTrue(!again.isShowing());

        // Another link_status: the button opens banner_url.
        System.setProperty("standin.config.link_status", "link");
        MainActivity linked;
        try {
            linked = main();
        } finally {
            System.clearProperty("standin.config.link_status");
        }
        linked.moviesFragment.getView().findViewById(R.id.button).performClick();
        // With the changed setting, the same button opens the address held in
        // ActivitySplash.bannerUrl instead of the rating dialog.
        assertEquals(ActivitySplash.bannerUrl, started(linked).getDataString());
    }

    /** The view made again (detached and attached) while its first load still runs lists each movie once. */
    @Test
    public void aViewMadeAgainDuringItsLoadListsEachMovieOnce() throws Exception {
        MainActivity main = remadeDuringLoad(m -> m.moviesFragment);
        // Lets pending work run on before the count, so a late second bind from the first view's
        // load would already have added its rows.
        Start.settle(1500);
        // Eight matches a normal start; any higher count would mean the held load and the
        // recreated view each added the movies.
        assertEquals(8, rv(main, R.id.rv_latest).getAdapter().getItemCount());
        assertEquals(5, main.moviesFragment.sliderAdapter.getCount());
    }
}

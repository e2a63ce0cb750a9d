/*
 * Checks the series home tab of a started MainActivity built by MovieHomeTest.main(). Each test
 * reads views from seriesFragment, clicks them, and inspects the intents, dialogs and toasts that
 * Robolectric recorded. System properties set around a single main() call change what that launch
 * sees. Each property is cleared in a finally block, so a failing launch cannot carry the setting
 * into later tests.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import com.selvatia.gomoviesonline.mainui.activity.ActivityLatestSeries;
import com.selvatia.gomoviesonline.mainui.activity.ActivityMost;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingleSeries;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Series home (TvSeriesFragment): slider, latest with badges, titled rows, header links, banner. */
@RunWith(RobolectricTestRunner.class)
public class SeriesHomeTest {

    /**
     * Finds a RecyclerView inside the series fragment's view; getView() is only non-null once the
     * fragment has created its view, so call this after main() has returned.
     */
    static RecyclerView rv(MainActivity main, int id) {
        return main.seriesFragment.getView().findViewById(id);
    }

    @Test
    public void seriesHomeShowsTheLatestWithBadgesAndATapOpensTheSeries() throws Exception {
        MainActivity main = MovieHomeTest.main();
        View home = main.seriesFragment.getView();
        // The counts are those the default launch data yields: three slides in the slider and
        // three series in the latest row.
        assertEquals(3, main.seriesFragment.sliderAdapter.getCount());
        RecyclerView latest = rv(main, R.id.rv_latest);
        assertEquals(3, latest.getAdapter().getItemCount());
        View orbit = MovieHomeTest.item(latest, 0);
        assertEquals("Orbit", ((TextView) orbit.findViewById(R.id.textName)).getText().toString());
        // Badges are checked per item: item 0 ("Orbit") shows the new-added badge and not the
        // new-episode one, while item 2 shows the new-episode badge and not the new-season one.
        assertEquals(View.VISIBLE, orbit.findViewById(R.id.txtnewaded).getVisibility());
        assertEquals(View.GONE, orbit.findViewById(R.id.txtneweps).getVisibility());
        View harbor = MovieHomeTest.item(latest, 2);
        assertEquals(View.VISIBLE, harbor.findViewById(R.id.txtneweps).getVisibility());
        assertEquals(View.GONE, harbor.findViewById(R.id.txtnewseason).getVisibility());
        // The third titled row is labelled "Comedy" and holds a single series.
        assertEquals("Comedy", ((TextView) home.findViewById(R.id.txtmov3)).getText().toString());
        assertEquals(1, rv(main, R.id.rv_3).getAdapter().getItemCount());

        // Tapping an item's root layout starts ActivitySingleSeries with string extras, here Id
        // "3", Title "Orbit" and TMDBid "9003".
        orbit.findViewById(R.id.rootLayout).performClick();
        Intent series = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySingleSeries.class.getName(), series.getComponent().getClassName());
        assertEquals("3", series.getStringExtra("Id"));
        assertEquals("Orbit", series.getStringExtra("Title"));
        assertEquals("9003", series.getStringExtra("TMDBid"));
    }

    @Test
    public void rowsFollowStatusTrendLinksAndBanner() throws Exception {
        MainActivity main = MovieHomeTest.main();
        View home = main.seriesFragment.getView();
        // Row visibility follows the launch data: the fourth row is shown, while the fifth row and
        // its title txtmov5 are both gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_4).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rv_5).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txtmov5).getVisibility());
        // Each getNextStartedActivity call consumes one recorded intent, so every assertion sees
        // only the click just before it: newrelease opens ActivityLatestSeries and mostwatch opens
        // ActivityMost.
        home.findViewById(R.id.newrelease).performClick();
        assertEquals(ActivityLatestSeries.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.mostwatch).performClick();
        assertEquals(ActivityMost.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With the default config the banner button reads "Rate" and opens a rating dialog;
        // sending feedback shows the thank-you toast, and button_never is what dismisses the
        // dialog.
        assertEquals(View.VISIBLE, home.findViewById(R.id.bannerupdate).getVisibility());
        assertEquals("Rate", ((TextView) home.findViewById(R.id.button)).getText().toString());
        home.findViewById(R.id.button).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.buttun_send_feedback).performClick();
        assertEquals("Thank you for submit your review", ShadowToast.getTextOfLatestToast());
        rating.findViewById(R.id.button_never).performClick();
        assertFalse(rating.isShowing());

        // With link_status set to "link", the same banner button starts a view of
        // ActivitySplash.bannerLeft, checked through the intent's data string.
        System.setProperty("standin.config.link_status", "link");
        MainActivity linked;
        try {
            linked = MovieHomeTest.main();
        } finally {
            System.clearProperty("standin.config.link_status");
        }
        linked.seriesFragment.getView().findViewById(R.id.button).performClick();
        assertEquals(ActivitySplash.bannerLeft, shadowOf(linked).getNextStartedActivity().getDataString());

        // Block mode hides the banner.
        System.setProperty("standin.mode", "block");
        MainActivity blocked;
        try {
            blocked = MovieHomeTest.main();
        } finally {
            System.clearProperty("standin.mode");
        }
        // The banner is also checked on moviesFragment, so the block setting applies to both home
        // tabs.
        assertEquals(View.GONE, blocked.seriesFragment.getView().findViewById(R.id.bannerupdate).getVisibility());
        assertEquals(View.GONE, blocked.moviesFragment.getView().findViewById(R.id.bannerupdate).getVisibility());
    }

    /** The view made again (detached and attached) while its first load still runs lists each series once. */
    @Test
    public void aViewMadeAgainDuringItsLoadListsEachSeriesOnce() throws Exception {
        // remadeDuringLoad hands back a MainActivity whose series view was rebuilt mid-load;
        // settle(1500) lets the pending loads finish, and counts of three, rather than six, show
        // the second load did not add to the first.
        MainActivity main = MovieHomeTest.remadeDuringLoad(m -> m.seriesFragment);
        Start.settle(1500);
        assertEquals(3, rv(main, R.id.rv_latest).getAdapter().getItemCount());
        assertEquals(3, main.seriesFragment.sliderAdapter.getCount());
    }
}

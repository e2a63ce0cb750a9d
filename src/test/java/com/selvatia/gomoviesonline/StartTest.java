/*
 * Covers startup from end to end. The splash runs against StandInServer, and the intent it sends
 * builds MainActivity. The tests then check filled home rows, tab switching, the double-back exit,
 * the network banner, the update dialog driven by config properties, and the offline path when no
 * network is reported. Config properties are set only around fromSplash and are always cleared in
 * a finally block.
 */
package com.selvatia.gomoviesonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvatia.gomoviesonline.mainui.activity.ActivityOffline;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** Start: the launcher reads the config and opens the main screen; update dialog; banner; back; offline. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Counts items in a fragment's RecyclerView and treats a missing adapter as zero, so until()
     * can poll before loading has set one.
     */
    static int rows(Fragment fragment, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) fragment.getView().findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void startShowsBothHomeTabsFilledAndTheTabsSwitch() throws Exception {
        Intent next = Start.fromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Both latest rows fill after background work, so the test waits for both; it then expects
        // 8 movies and 3 series, and no update dialog with the default config.
        Start.until(() -> rows(main.moviesFragment, R.id.rv_latest) > 0 && rows(main.seriesFragment, R.id.rv_latest) > 0);

        assertEquals(8, rows(main.moviesFragment, R.id.rv_latest));
        assertEquals(3, rows(main.seriesFragment, R.id.rv_latest));
        assertNull(main.dialogUpdate);
        assertTrue(main.moviesFragment.isVisible());
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Each selection is followed by an idle so the fragment transaction runs before visibility
        // is checked; only the selected tab's fragment is visible.
        navigation.setSelectedItemId(R.id.navigation_series);
        ShadowLooper.idleMainLooper();
        assertTrue(main.seriesFragment.isVisible());
        assertFalse(main.moviesFragment.isVisible());
        navigation.setSelectedItemId(R.id.account);
        ShadowLooper.idleMainLooper();
        assertTrue(main.accountFragment.isVisible());
        assertFalse(main.seriesFragment.isVisible());
    }

    @Test
    public void backTwiceWithinASecondExitsAndTheBannerFollowsTheNetwork() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Start.fromSplash()).setup().get();
        // The first back press shows the toast. Idling 1100 ms passes the one-second window, so
        // the next press only shows the toast again, and the press after that finishes the
        // activity.
        main.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainActivity other = Robolectric.buildActivity(MainActivity.class, Start.fromSplash()).setup().get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored. Clearing it and broadcasting
        // CONNECTIVITY_ACTION shows the banner with "No network connection".
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        other.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, other.netStatusLayout.getVisibility());
        assertEquals("No network connection", other.netStatusText.getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        other.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After the network comes back, idling the looper for 2100 ms runs the delayed work before
        // the banner is checked as gone.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, other.netStatusLayout.getVisibility());
    }

    @Test
    public void updateDialogWhenTheConfigAsks() throws Exception {
        Intent next;
        // With update_splash set to "ada", the launch config makes MainActivity show dialogUpdate
        // as soon as it starts.
        System.setProperty("standin.config.update_splash", "ada");
        try {
            next = Start.fromSplash();
        } finally {
            System.clearProperty("standin.config.update_splash");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Dialog update = main.dialogUpdate;
        assertTrue(update.isShowing());
        // The update button opens ActivitySplash.actionLink with ACTION_VIEW. The dialog is not
        // cancelable, yet the back key still closes it and also finishes the activity.
        update.findViewById(R.id.buttonupdate).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ActivitySplash.actionLink, view.getDataString());
        assertFalse(shadowOf(update).isCancelable());
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(update.isShowing());
        assertTrue(main.isFinishing());

        // The close text shows only when force_close_button is "ada"; it closes the dialog and the app.
        MainActivity closable = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A second MainActivity is built from the same intent, so the first one's finished state
        // does not affect this check.
        TextView close = closable.dialogUpdate.findViewById(R.id.textclose);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(closable.dialogUpdate.isShowing());
        assertTrue(closable.isFinishing());
        // With force_close_button set to "no", the close text is INVISIBLE rather than GONE, so it
        // keeps its place in the layout.
        System.setProperty("standin.config.update_splash", "ada");
        System.setProperty("standin.config.force_close_button", "no");
        try {
            next = Start.fromSplash();
        } finally {
            System.clearProperty("standin.config.update_splash");
            System.clearProperty("standin.config.force_close_button");
        }
        MainActivity forced = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.INVISIBLE, forced.dialogUpdate.findViewById(R.id.textclose).getVisibility());
    }

    @Test
    public void withoutNetworkTheLauncherOpensTheOfflineScreen() throws Exception {
        // With every network cleared, the splash starts ActivityOffline during setup without any
        // settling and finishes itself; the offline screen then reports "No network connection"
        // after the broadcast.
        StandInServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityOffline.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ActivityOffline offline = Robolectric.buildActivity(ActivityOffline.class, next).setup().get();
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("No network connection", offline.statusText.getText().toString());
    }
}

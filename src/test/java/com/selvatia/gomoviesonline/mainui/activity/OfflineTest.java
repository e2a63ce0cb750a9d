/*
 * Covers the screens shown without a network. network() sets every NetworkInfo's status through
 * its shadow and broadcasts CONNECTIVITY_ACTION, so both ConnectivityLiveData and the screens' own
 * receivers react. freshConnectivity clears the ConnectivityLiveData singleton before each test,
 * so it reads the state again. The tests check the splash route to ActivityOffline, its exit to
 * ActivityListDownload and its restart when the network returns. They also check the offline
 * dialogs raised by the home rows' adapters, and that the offline screen's receiver is
 * unregistered on destroy.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.callback.ConnectivityLiveData;

/** The offline screens and dialogs open the downloads list; the app restarts when the network returns. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    /**
     * One application context serves the connectivity shadows, the broadcasts and the receiver
     * counts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshConnectivity() {
        // A singleton left from another test would keep that test's connectivity state.
        ConnectivityLiveData.instance = null;
    }

    private void network(boolean on) throws InterruptedException {
        // Every NetworkInfo is switched, so no network stays connected and no check can find one
        // that is online.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
        // Changing the shadow status alone notifies nobody. The broadcast is what makes the
        // receivers read the new state.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The looper runs for 200 ms so the receivers and any posted work run before the test
        // checks the result.
        Start.settle(200);
    }

    private static String started(Intent intent) {
        // Returns null when no activity was started, so an assertEquals on the class name fails
        // cleanly instead of throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void offlineStartOpensDownloadsAndRestartsWhenTheNetworkReturns() throws Exception {
        // The network is turned off before the splash decides where to go, so fromSplash must pick
        // ActivityOffline.
        network(false);
        Intent next = Start.fromSplash();
        assertEquals(ActivityOffline.class.getName(), started(next));
        ActivityOffline offline = Robolectric.buildActivity(ActivityOffline.class, next).setup().get();
        // The broadcast is sent again once the screen exists, so its own receiver sees the
        // disconnect and shows statusLayout with its text.
        network(false);
        assertEquals(View.VISIBLE, offline.statusLayout.getVisibility());
        assertEquals("No network connection", offline.statusText.getText().toString());

        // retryCard opens the downloads list even while offline.
        offline.retryCard.performClick();
        assertEquals(ActivityListDownload.class.getName(), started(shadowOf(offline).getNextStartedActivity()));

        // When the network returns, the screen starts ActivitySplash and finishes itself.
        network(true);
        assertEquals(ActivitySplash.class.getName(), started(shadowOf(offline).getNextStartedActivity()));
        assertTrue(offline.isFinishing());

        // ActivityDialogOffline's godown view leads to the same downloads list.
        ActivityDialogOffline dialog = Robolectric.buildActivity(ActivityDialogOffline.class).setup().get();
        dialog.findViewById(R.id.godown).performClick();
        assertEquals(ActivityListDownload.class.getName(), started(shadowOf(dialog).getNextStartedActivity()));
    }

    /**
     * Depth-first search that stops descending at the first view with a click listener. A
     * clickable card holding clickable buttons therefore adds only the card.
     */
    private static void clickables(View view, List<View> out) {
        if (view.hasOnClickListeners()) {
            out.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Collects every RecyclerView with at least one child, and keeps descending, so a list nested
     * inside another list's item is collected as well.
     */
    private static void rows(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void offlineDialogOfTheListAdaptersOpensDownloads() throws Exception {
        // Every home row whose item tap shows an offline dialog must reach the downloads list
        // through godown, and at least three adapter types must do this.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Start.fromSplash()).setup().get();
        RecyclerView latest = main.moviesFragment.getView().findViewById(R.id.rv_latest);
        // The test waits until the latest-movies row has items and then runs the looper 500 ms
        // more, so the other rows can fill before they are collected.
        Start.until(() -> latest.getChildCount() > 0);
        Start.settle(500);
        List<RecyclerView> rows = new ArrayList<>();
        // Rows are collected while online, because going offline first could leave some rows
        // empty, and rows() skips empty lists.
        rows(main.getWindow().getDecorView(), rows);
        // Taps happen only after the network is off, so each tap takes the offline branch.
        network(false);

        Set<String> adapters = new HashSet<>();
        for (RecyclerView row : rows) {
            List<View> targets = new ArrayList<>();
            // The first clickable view in each row's first item stands for the whole row, and a
            // row with no clickable view is skipped.
            clickables(row.getChildAt(0), targets);
            if (targets.isEmpty()) {
                continue;
            }
            // The latest dialog is recorded before the tap, so a dialog from an earlier row is not
            // mistaken for a new one.
            Dialog before = ShadowDialog.getLatestDialog();
            targets.get(0).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A row is skipped when its tap showed no new dialog, or a dialog without the godown
            // view.
            if (dialog == before || dialog == null || dialog.findViewById(R.id.godown) == null) {
                continue;
            }
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.godown).performClick();
            // The adapter's simple name is the failure message, so a failure names the row that
            // went elsewhere.
            assertEquals(row.getAdapter().getClass().getSimpleName(), ActivityListDownload.class.getName(),
                    started(shadowOf(main).getNextStartedActivity()));
            // godown must also dismiss the dialog.
            assertFalse(dialog.isShowing());
            adapters.add(row.getAdapter().getClass().getSimpleName());
        }
        // Each adapter class is counted once in the set, however many rows use it.
        assertTrue(adapters.toString(), adapters.size() >= 3);
        System.out.println("offline dialogs: " + adapters);
    }

    @Test
    public void offlineScreenUnregistersItsReceiverWhenDestroyed() throws Exception {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Receivers are counted before and after, so the check does not depend on how many
        // receivers other code has already registered for the action.
        int before = shadowOf(app).getReceiversForIntent(change).size();
        org.robolectric.android.controller.ActivityController<ActivityOffline> offline = Robolectric.buildActivity(ActivityOffline.class).setup();
        // setup registers exactly one more receiver for CONNECTIVITY_ACTION.
        assertEquals(before + 1, shadowOf(app).getReceiversForIntent(change).size());
        offline.pause().stop().destroy();
        // Destroying the screen brings the count back to where it started.
        assertEquals(before, shadowOf(app).getReceiversForIntent(change).size());
    }
}

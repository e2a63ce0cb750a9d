/*
 * A Runnable that hides the offline screen's network status bar. It keeps the activity it was
 * built with and touches only that activity's statusLayout field.
 */
package app.offline;

import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivityOffline;

/**
 * Posted 2 s after the network comes back on the offline screen, which has by then started the
 * splash screen and finished: hides the "Network is available" bar.
 */
public final class HideNetworkStatusRunnable implements Runnable {
    public final ActivityOffline activity;

    public HideNetworkStatusRunnable(ActivityOffline activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // GONE is used, so the bar also stops taking up layout space.
        activity.statusLayout.setVisibility(View.GONE);
    }
}

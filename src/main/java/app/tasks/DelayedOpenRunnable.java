/*
 * A Runnable that the main screen posts once the network returns. It hides the network status bar
 * and, if the movies tab is not attached yet, adds the series, account and movies fragments to
 * fragment_container.
 */
package app.tasks;

import android.view.View;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

/**
 * Posted 2 s after the network comes back on the main screen: hides the "Network is available"
 * bar, and opens the three tabs when the screen was started offline and never added them.
 */
public final class DelayedOpenRunnable implements Runnable {
    public final MainActivity activity;

    public DelayedOpenRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.netStatusLayout.setVisibility(View.GONE);
        // Whether the movies fragment is added is the marker for whether the tabs exist at all.
        // isFinishing stops the transactions from being committed to an activity that is closing.
        if (!activity.moviesFragment.isAdded() && !activity.isFinishing()) {
            // The same transactions onCreate runs when it starts online.
            MainActivity.fragmentManager.beginTransaction().add(R.id.fragment_container, activity.seriesFragment).hide(activity.seriesFragment).commit();
            MainActivity.fragmentManager.beginTransaction().add(R.id.fragment_container, activity.accountFragment).hide(activity.accountFragment).commit();
            // Movies is added last and left visible, so it is the tab shown. The other two are
            // added and hidden at once.
            MainActivity.fragmentManager.beginTransaction().add(R.id.fragment_container, activity.moviesFragment).commit();
        }
    }
}

/*
 * Observes a Boolean connectivity value for ActivityOffline. When it turns true, the splash screen
 * is started and this screen finishes. When it turns false, the status bar shows the offline
 * state. Both branches write to the same icon, layout and text views held by the activity.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivityOffline;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import app.offline.HideNetworkStatusRunnable;

/**
 * Updates the offline screen when connectivity changes.
 */
public final class OfflineNetworkStateObserver implements Observer<Boolean> {

    /**
     * Every view this observer touches is read from this activity's public fields when the value
     * changes.
     */
    public final ActivityOffline activity;

    public OfflineNetworkStateObserver(final ActivityOffline activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Boolean isConnected) {
        // isConnected is auto-unboxed, so a null value throws NullPointerException.
        if (isConnected) {
            // The splash screen is started and this activity finished before the status views
            // change. HideNetworkStatusRunnable is still posted 2000 ms later.
            activity.startActivity(new Intent(activity, ActivitySplash.class));
            activity.finish();
            // These view updates apply to an activity that is already finishing.
            activity.networkIcon.setImageResource(R.drawable.neton);
            activity.networkIcon.setColorFilter(activity.getResources().getColor(R.color.white));
            activity.statusLayout.setBackgroundColor(activity.getColor(R.color.green));
            activity.statusText.setText("Network is available");
            // The runnable keeps a reference to the finished activity until it runs.
            new Handler().postDelayed(new HideNetworkStatusRunnable(activity), 2000L);
        } else {
            // With no connection, the status bar is made visible in the dark primary colour with
            // the "No network connection" text.
            activity.statusLayout.setVisibility(View.VISIBLE);
            activity.networkIcon.setImageResource(R.drawable.netoff);
            activity.networkIcon.setColorFilter(activity.getResources().getColor(R.color.white));
            activity.statusLayout.setBackgroundColor(activity.getColor(R.color.colorPrimaryDark));
            activity.statusText.setText("No network connection");
        }
    }
}

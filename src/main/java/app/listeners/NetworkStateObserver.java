/*
 * Updates MainActivity's network status bar from a Boolean observer value. Losing the network
 * shows the bar in grey with the off icon and text. When the network returns, the bar turns green
 * with the on icon and schedules a runnable two seconds later, unless MainActivity.isFirst is set;
 * in that case the bar is only hidden.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

import java.util.Objects;

import app.tasks.DelayedOpenRunnable;

public final class NetworkStateObserver implements Observer<Boolean>
{

    public final MainActivity activity;

    public NetworkStateObserver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Boolean isConnected) {
        final MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // The Boolean is unboxed here, so a null value throws NullPointerException.
        if (isConnected) {
            // While this flag is set, a restored network only hides the bar and
            // skips the delayed runnable.
            if (MainActivity.isFirst) {
                activity.netStatusLayout.setVisibility(View.GONE);
                return;
            }
            activity.netStatusImage.setImageResource(R.drawable.neton);
            activity.netStatusImage.setColorFilter(activity.getResources().getColor(R.color.white));
            activity.netStatusLayout.setBackgroundColor(activity.getColor(R.color.green));
            activity.netStatusText.setText("Network is available");
            // new Handler() uses the calling thread's Looper, so onChanged must run on a thread
            // that has one; the runnable gets the activity and runs after 2000 ms.
            new Handler().postDelayed(new DelayedOpenRunnable(activity), 2000L);
        }
        else {
            // The bar always shows when the network is lost.
            activity.netStatusLayout.setVisibility(View.VISIBLE);
            activity.netStatusImage.setImageResource(R.drawable.netoff);
            activity.netStatusImage.setColorFilter(activity.getResources().getColor(R.color.white));
            activity.netStatusLayout.setBackgroundColor(activity.getColor(R.color.grey));
            activity.netStatusText.setText("No network connection");
        }
    }
}

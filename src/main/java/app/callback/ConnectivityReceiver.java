/*
 * Turns connectivity-change broadcasts into a Boolean pushed to the LiveData passed to the
 * constructor. The value is true when the active network is connected or connecting, and false
 * otherwise.
 */
package app.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver {

    public ConnectivityLiveData liveData;

    public ConnectivityReceiver(ConnectivityLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, or an intent with no action, return early and leave the LiveData
        // untouched.
        if (intent.getAction() == null || !intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }

        boolean hasInternetConnection = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                hasInternetConnection = true;
            }
        }
        // setValue requires the main thread. A missing service or no active network posts false.
        liveData.setValue(hasInternetConnection);
    }
}

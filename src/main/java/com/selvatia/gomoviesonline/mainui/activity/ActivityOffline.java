/*
 * Shows an offline screen with a retry card whose clicks go to an ActivityClickListener. onCreate
 * reuses a static ConnectivityLiveData instance, creating it if none exists yet. It then registers
 * a ConnectivityReceiver for CONNECTIVITY_ACTION broadcasts, built around that instance, and
 * observes the instance with an OfflineNetworkStateObserver, with this activity as lifecycle
 * owner. The receiver is unregistered in onDestroy.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import app.callback.ConnectivityLiveData;
import app.callback.ConnectivityReceiver;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.selvatia.gomoviesonline.R;

import app.listeners.ActivityClickListener;
import app.listeners.OfflineNetworkStateObserver;

public class ActivityOffline extends AppCompatActivity {

    /*
        OBJECTS
    */
    public CardView retryCard;
    public LinearLayout statusLayout;

    public ImageView networkIcon;
    public TextView statusText;

    /**
     * Shared through the static ConnectivityLiveData.instance, so every ActivityOffline uses the
     * same object.
     */
    public ConnectivityLiveData networkLiveData;
    /**
     * Kept in a field so onDestroy can unregister the same receiver that was registered.
     */
    public ConnectivityReceiver networkReceiver;

    /*
        ACTIVITY LIFECYCLE
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);

        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

        /*
            FIND VIEWS
        */
        retryCard = (CardView) findViewById(R.id.godown);
        statusLayout = (LinearLayout) findViewById(R.id.checnet);
        networkIcon = (ImageView) findViewById(R.id.imagenet);
        statusText = (TextView) findViewById(R.id.textnet);

        /*
            VALUE HANDLE
        */
        retryCard.setOnClickListener(new ActivityClickListener(this));

        /*
            CHECK NETWORK
        */
        if (ConnectivityLiveData.instance == null) {
            ConnectivityLiveData.instance = new ConnectivityLiveData();
        }
        this.networkLiveData = ConnectivityLiveData.instance;

        ConnectivityReceiver networkChangeReceiver = new ConnectivityReceiver(this.networkLiveData);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        this.networkReceiver = networkChangeReceiver;

        // Passing this activity as owner ties the observer's lifetime to this activity's
        // lifecycle.
        this.networkLiveData.observe(this, new OfflineNetworkStateObserver(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(this.networkReceiver);
    }
}

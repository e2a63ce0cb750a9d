/*
 * The entry screen. It fetches the remote config, copies its values into public static fields,
 * records the interstitial id in a local table and then moves on to MainActivity. Every path ends
 * in finish, so the splash leaves the back stack once it hands over to either MainActivity or
 * ActivityOffline. The static fields stay null until ConfigLoadTask has assigned them, so screens
 * that read them depend on this screen having run first in the process.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.appbase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.NetworkUtils;
import app.storage.TypeIdDbHelper;

/**
 * Launcher. Reads the remote config into the static fields every other screen reads, stores the
 * ad unit ids in pkgezt.db, then opens MainActivity. Without a network it opens ActivityOffline.
 */
public class ActivitySplash extends AppCompatActivity {

    // "block" or "allow"
    public static String appStatus;
    /**
     * Read by WatchListSeriesAdapter when it chooses between the remote poster and ic_splash.
     */
    public static String playStatus;
    public static String adStatus;
    // "fb" or "applovin"
    public static String adsStatus;
    /**
     * After each config load this is also written to the monoeigfls table under the type
     * APPLOVININTER.
     */
    public static String interstitialApplovin;
    public static String rewardApplovin;
    public static String updateSplash;
    public static String forceCloseButton;
    public static String actionLink;
    public static String bannerStatus;
    public static String bannerMessage;
    public static String homeButtonLabel;
    public static String linkStatus;
    public static String bannerLogo;
    public static String bannerUrl;
    public static String bannerLeft;
    public static String hotStatus;
    public static String hotTitle;
    public static String button1Label;
    public static String button2Label;
    public static String button3Label;
    public static String button4Label;
    public static String button5Label;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

        // Without a network no config is requested, and the static fields keep whatever values
        // they already had.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            startActivity(new Intent(this, ActivityOffline.class));
            finish();
            return;
        }
        // The config URL is the base key 1, then key 3, then the package name as "pack".
        new ConfigLoadTask().execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(3) + "&pack=" + getApplication().getPackageName());
    }

    /**
     * Expects {"GTEMPAT":[{...}]} with every key read below; the last element of the array wins.
     */
    @SuppressLint("StaticFieldLeak")
    public class ConfigLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... urls) {
            // Runs on a background thread. A null or empty result is handled in onPostExecute.
            return NetworkUtils.fetchText(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Without a config the app cannot run, so an empty reply is treated as offline.
            if (result == null || result.length() == 0) {
                startActivity(new Intent(ActivitySplash.this, ActivityOffline.class));
                finish();
                return;
            }
            try {
                // A missing GTEMPAT key, or any missing field, stops parsing at that point. Fields
                // already assigned keep their new values; the rest keep their old ones, which are
                // null on a first run.
                JSONArray jArray = new JSONObject(result).getJSONArray("GTEMPAT");
                // An empty array assigns nothing, so every field keeps its previous value.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject config = jArray.getJSONObject(i);
                    appStatus = config.getString("app_status");
                    playStatus = config.getString("play_status");
                    adStatus = config.getString("ad_status");
                    adsStatus = config.getString("ads_status");
                    interstitialApplovin = config.getString("interstitial_applovin");
                    rewardApplovin = config.getString("reward_applovin");
                    updateSplash = config.getString("update_splash");
                    forceCloseButton = config.getString("force_close_button");
                    actionLink = config.getString("action_link");
                    bannerStatus = config.getString("banner_status");
                    bannerMessage = config.getString("banner_message");
                    homeButtonLabel = config.getString("home_button_label");
                    linkStatus = config.getString("link_status");
                    bannerLogo = config.getString("banner_logo");
                    bannerUrl = config.getString("banner_url");
                    bannerLeft = config.getString("banner_left");
                    hotStatus = config.getString("hot_status");
                    hotTitle = config.getString("hot_title");
                    button1Label = config.getString("button1_label");
                    button2Label = config.getString("button2_label");
                    button3Label = config.getString("button3_label");
                    button4Label = config.getString("button4_label");
                    button5Label = config.getString("button5_label");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The interstitial ad unit id replaces the stored one; MainActivity reads it back.
            TypeIdDbHelper dbHelper = new TypeIdDbHelper(getBaseContext());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Clearing the whole table first leaves exactly one row after the insert below.
            db.delete("monoeigfls", null, null);
            ContentValues inter = new ContentValues();
            inter.put("Tipe", "APPLOVININTER");
            // If parsing never reached interstitial_applovin, this stores null, or the previous
            // value, in IDIkeh.
            inter.put("IDIkeh", interstitialApplovin);
            db.insert("monoeigfls", null, inter);
            db.close();

            // Reached on every non-empty reply, even when the JSON could not be parsed.
            startActivity(new Intent(ActivitySplash.this, MainActivity.class));
            finish();
        }
    }
}

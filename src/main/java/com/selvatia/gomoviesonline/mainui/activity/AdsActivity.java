/*
 * Shows a full-screen interstitial ad from the Audience Network SDK as soon as the ad has loaded.
 * onCreate sets the layout, initializes the SDK, creates the ad and starts an asynchronous load
 * with a listener attached, and from then on the listener drives everything. A loaded ad is shown
 * at once. A load error instead falls back to MainActivity.showAd, with a callback whose show and
 * hide handlers do nothing.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.StateCallback;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.selvatia.gomoviesonline.R;

public class AdsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ads);

        Intent intent = getIntent();
        intent.getStringExtra("Id");
        intent.getStringExtra("Title");
        intent.getStringExtra("Image");
        intent.getStringExtra("URL");
        intent.getStringExtra("Urlfile");
        intent.getStringExtra("Subtitle");
        intent.getStringExtra("Trailer");
        intent.getStringExtra("Description");
        intent.getStringExtra("EmbedURL");
        intent.getStringExtra("IMDBRating");
        intent.getStringExtra("Rated");
        intent.getStringExtra("Runtime");
        intent.getStringExtra("Quality");
        intent.getStringExtra("Year");
        intent.getStringExtra("Genre");
        intent.getStringExtra("Download");
        intent.getStringExtra("Cat_Id");
        intent.getStringExtra("Director");
        intent.getStringExtra("Writer");
        intent.getStringExtra("Writer");
        intent.getStringExtra("Actors");
        intent.getStringExtra("Country");
        intent.getStringExtra("ImageTMDB");
        intent.getStringExtra("BgTMDB");
        // The SDK is initialized before the ad object is created and before loadAd is called
        // further down.
        AudienceNetworkAds.initialize(this);
        InterstitialAd interstitialAd = new InterstitialAd(this,"");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Of the listener callbacks, only onError and onAdLoaded act. The display, click,
        // impression, dismissal and rewarded callbacks are empty, so nothing here finishes the
        // activity when the ad closes.
        InterstitialAdExtendedListener adListener = new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialActivityDestroyed() {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // When a load fails, the ad path in MainActivity is tried with this activity as
                // the context, and the error message is then logged under the tag interfb.
                MainActivity.showAd(AdsActivity.this, new StateCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onHide() {
                    }
                });
                Log.e("interfb", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // show runs only inside onAdLoaded, so it is never reached for an ad that has not
                // finished loading. The local interstitialAd can be used here because it is
                // effectively final.
                Log.d("interfb", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
           }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

             @Override
            public void onRewardedAdCompleted()
            {

            }

            @Override
            public void onRewardedAdServerSucceeded()
            {
                
            }
          
            @Override
            public void onRewardedAdServerFailed()
            {

            }
        };
        // The listener travels inside the load config, so it must exist before this call. loadAd
        // returns at once, and the outcome arrives later through onAdLoaded or onError.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

    }

}

/*
 * Refreshes the shared rewarded ad in MainActivity.rewardedAd when the timer fires and that ad is
 * not ready. It starts the AppLovin SDK and selects the max mediation provider. It then replaces
 * the static ad with one for ActivitySplash.rewardApplovin, attaches a listener and starts a load.
 * When the ad is already ready, it only logs.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

import java.util.TimerTask;

public class RewardTimerTask extends TimerTask {

    /**
     * Must be an Activity, because it is cast to Activity whenever an ad instance is fetched.
     */
    public final Context context;

    public RewardTimerTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // MainActivity.rewardedAd has to be set before the first run, since isReady() is called on
        // it directly.
        if (!MainActivity.rewardedAd.isReady()) {
            Log.w("mainac", "calltimer: callreward ");

            // The initialization callback is empty, so the code below does not wait for the SDK to
            // finish before loading.
            AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

                }
            });
            AppLovinSdk.getInstance(context).setMediationProvider("max");
            MainActivity.rewardedAd = MaxRewardedAd.getInstance(ActivitySplash.rewardApplovin, (Activity) context);
            MainActivity.rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.w("mainac", "calltimer: reward dapat  ");

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // On a failed load, a fresh instance is fetched and loaded straight away, with
                    // no delay between attempts.
                    Log.w("mainac", "calltimer: reward load failed, req ulang");
                    MainActivity.rewardedAd = MaxRewardedAd.getInstance(ActivitySplash.rewardApplovin, (Activity) context);
                    MainActivity.rewardedAd.loadAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // After the ad is closed, MainActivity's state callback runs first and then
                    // the next ad is loaded, so one is prepared for the next show.
                    MainActivity.stateCallback.onShow();
                    MainActivity.rewardedAd = MaxRewardedAd.getInstance(ActivitySplash.rewardApplovin, (Activity) context);
                    MainActivity.rewardedAd.loadAd();

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {

                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {

                }
            });
            Log.w("mainac", "calltimer: load reward");

            MainActivity.rewardedAd.loadAd();
        } else {
            Log.w("mainac", "calltimer: reward null atau sudah ready");
        }
    }

}

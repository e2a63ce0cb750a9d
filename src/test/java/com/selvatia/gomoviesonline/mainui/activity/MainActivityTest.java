/*
 * Checks, under Robolectric, how MainActivity sets up ads and push and what its play card starts.
 * After start, the static ad objects exist and the showAd gate always answers onHide, because no
 * ad loads. OneSignal is initialised with an app id that follows the standin.mode property. The
 * first hero row's play card starts AdsActivity with that movie's extras. A third test recreates
 * the activity and checks that the fragment container still holds exactly three tabs, with the
 * chosen tab shown.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.callback.StateCallback;
import app.home.MovieHomeTest;
import com.onesignal.OneSignal;
import com.selvatia.gomoviesonline.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Ads and push: the ad gate always reaches its target here (no ad loads); OneSignal registers; AdsActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Calls showAd with a callback that records which branch fired. The list is returned as soon
     * as showAd returns, so it only holds callbacks made during that call.
     */
    static List<String> gate(MainActivity main) {
        List<String> heard = new ArrayList<>();
        MainActivity.showAd(main, new StateCallback() {
            @Override
            public void onShow() {
                heard.add("closed");
            }

            @Override
            public void onHide() {
                heard.add("no ad");
            }
        });
        return heard;
    }

    /** The app id OneSignal was set up with (it waits for its remote params, which it can't reach here). */
    static String pushAppId() {
        // Reads OneSignal's private static delayedInitParams and then its appId field by
        // reflection. A rename of either field in the library makes this throw instead of failing
        // an assertion.
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(OneSignal.class, "delayedInitParams"), "appId");
    }

    @Test
    public void theAdGateReachesItsTargetAndPushRegistersAndThePlayCardOpensAdsActivity() throws Exception {
        MainActivity main = MovieHomeTest.main();
        assertNotNull(MainActivity.interstitialAd);
        assertNotNull(MainActivity.rewardedAd);
        assertEquals("[no ad]", gate(main).toString());
        assertEquals("ONESIGNAL_APP_ID_ALLOW", pushAppId());

        RecyclerView hero = main.moviesFragment.getView().findViewById(R.id.rv_0);
        MovieHomeTest.item(hero, 0).findViewById(R.id.playmovie).performClick();
        Intent ads = shadowOf(main).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
        assertEquals("7", ads.getStringExtra("Id"));
        assertEquals("Last Train", ads.getStringExtra("Title"));
        assertEquals("/m7b.jpg", ads.getStringExtra("BgTMDB"));
        Robolectric.buildActivity(AdsActivity.class, ads).setup();
    }

    @Test
    public void audienceNetworkOrderAndBlockModeRegistration() throws Exception {
        // Both properties are set only around MovieHomeTest.main() and cleared in finally, so a
        // failed start cannot leave fb or block mode set for later tests.
        System.setProperty("standin.config.ads_status", "fb");
        System.setProperty("standin.mode", "block");
        MainActivity main;
        try {
            main = MovieHomeTest.main();
        } finally {
            System.clearProperty("standin.config.ads_status");
            System.clearProperty("standin.mode");
        }
        assertNotNull(MainActivity.fbInterstitialAd);
        assertEquals("[no ad]", gate(main).toString());
        assertEquals("ONESIGNAL_APP_ID_BLOCK", pushAppId());
        // Any other ads_status tries the interstitial, then the rewarded ad.
        ActivitySplash.adsStatus = "other";
        assertEquals("[no ad]", gate(main).toString());
        // adsStatus is static, so it is set back to fb here or the other branch would carry into
        // the next test in the same run.
        ActivitySplash.adsStatus = "fb";
    }

    @Test
    public void recreatingKeepsOneCopyOfEachTabAndTheTabThatWasShown() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> page =
                Robolectric.buildActivity(MainActivity.class, com.selvatia.gomoviesonline.Start.fromSplash()).setup();
        com.google.android.material.bottomnavigation.BottomNavigationView navigation = page.get().findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_series);
        page.recreate();
        MainActivity main = page.get();
        // Only fragments in fragment_container are counted. Three means recreation reused the
        // restored movies, series and account fragments instead of adding a second set.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
        // The hidden checks wait until the series fragment has a view again after recreation.
        com.selvatia.gomoviesonline.Start.until(() -> main.seriesFragment.getView() != null);
        org.junit.Assert.assertTrue(main.moviesFragment.isHidden() && !main.seriesFragment.isHidden() && main.accountFragment.isHidden());
        navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_movies);
        // Runs the pending show/hide transaction now, so the checks below see the switch back to
        // movies.
        main.getSupportFragmentManager().executePendingTransactions();
        org.junit.Assert.assertTrue(!main.moviesFragment.isHidden() && main.seriesFragment.isHidden());
    }
}

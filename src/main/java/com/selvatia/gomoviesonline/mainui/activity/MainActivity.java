/*
 * The activity hosts three tab fragments behind a bottom navigation bar and switches tabs by
 * hiding the current fragment and showing the chosen one, so each tab keeps its state. During
 * creation it sets up push notifications according to the splash screen's app status, builds the
 * shared ad objects through initAds, may show an update dialog, and starts watching connectivity
 * through a broadcast receiver that feeds a shared live-data. Other screens call the static showAd
 * before an action. It stores the caller and its StateCallback in statics, shows whichever ad is
 * ready in an order set by ActivitySplash.adsStatus, and reports back with onShow after the ad
 * closes or onHide when no ad runs or display fails. The ActivitySplash strings and ad unit ids
 * must be set before this activity is created, because equals and the ad constructors are called
 * on them directly.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import app.callback.ConnectivityLiveData;
import app.callback.ConnectivityReceiver;
import app.callback.NetworkUtils;
import app.callback.StateCallback;
import app.home.HomeFragment;
import app.home.SettingsFragment;
import app.home.TvSeriesFragment;
import app.listeners.ButtonClickListener;
import app.listeners.CallbackFactory;
import app.listeners.DialogCloseListener;
import app.listeners.ExitKeyListener;
import app.listeners.NetworkStateObserver;
import app.listeners.SearchFocusListener;
import app.storage.TypeIdDbHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.facebook.ads.Ad;
import com.selvatia.gomoviesonline.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.onesignal.OneSignal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class MainActivity extends AppCompatActivity {

    /**
     * The three tab fragments are created along with the activity, but onCreate swaps in the
     * instances the fragment manager restores after a recreation.
     */
    public HomeFragment moviesFragment = new HomeFragment();
    public TvSeriesFragment seriesFragment = new TvSeriesFragment();
    public SettingsFragment accountFragment = new SettingsFragment();
    /**
     * Tracks the visible tab so the navigation listener knows which fragment to hide. It starts on
     * movies because movies is the only tab onCreate adds without hiding it.
     */
    public Fragment currentFragment = moviesFragment;
    /**
     * Static and assigned in onCreate. The navigation listener uses it for every tab switch, so it
     * must be set before the bar can deliver a selection.
     */
    public static FragmentManager fragmentManager;
    /**
     * Set by a back press and cleared one second later by the posted runnable. A back press made
     * while it is true finishes the activity.
     */
    public boolean exitPending = false;
    /**
     * Runs the delayed reset that onBackPressed posts. onDestroy removes that reset through the
     * runnable field.
     */
    public Handler handler = new Handler();
    /**
     * Created by initAds and kept in a static across activity instances. Later initAds calls
     * replace it only when it is not ready. showAd calls isReady on it before any null check.
     */
    public static com.applovin.mediation.ads.MaxInterstitialAd interstitialAd;
    /**
     * Created only when adsStatus is "fb". Its listener is kept in fbInterstitialListener so the
     * dismiss handler can reload the ad with that same listener.
     */
    public static com.facebook.ads.InterstitialAd fbInterstitialAd;
    public static com.facebook.ads.InterstitialAdExtendedListener fbInterstitialListener;
    /**
     * Loaded only on the first initAds call. After that, only the showAd listeners replace and
     * reload it, when it is no longer ready after a show.
     */
    public static com.applovin.mediation.ads.MaxRewardedAd rewardedAd;
    /**
     * The spinner from the latest showAd call. Every ad listener dismisses whichever dialog is
     * stored here once its ad is displayed.
     */
    public static ProgressDialog progressDialog;
    public Dialog dialogUpdate;
    public static Context context;
    public static StateCallback stateCallback;
    public Runnable runnable;
    /**
     * Static, so initAds creates both ad objects only on its first call in the process. Later
     * calls, such as after a recreation, only rebuild the interstitial when it is not ready.
     */
    public static Boolean isFirst = true;

    //Connchecker
    public ImageView netStatusImage;
    public TextView netStatusText;
    public LinearLayout netStatusLayout;
    public ConnectivityReceiver connectivityReceiver;
    public ConnectivityLiveData connectivityLiveData;

    /**
     * Registered in the field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. The permission result is passed to
     * CallbackFactory.INSTANCE.
     */
    public final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), CallbackFactory.INSTANCE);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        TypeIdDbHelper dbHelper = new TypeIdDbHelper(getBaseContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM monoeigfls WHERE Tipe = 'APPLOVININTER'" ,null);
        if (cursor.moveToFirst()){
            do {
                cursor.getString(cursor.getColumnIndexOrThrow("IDIkeh"));
            } while (cursor.moveToNext());
        }
        // The cursor and database are closed before any other setup, so the helper holds no open
        // handle after this point.
        cursor.close();
        db.close();
        
        // Both branches differ only in the OneSignal app id. Any appStatus other than "block" or
        // "allow" leaves OneSignal uninitialized here.
        if (ActivitySplash.appStatus.equals("block")){
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            OneSignal.initWithContext(MainActivity.this);
            OneSignal.setAppId("ONESIGNAL_APP_ID_BLOCK");
            OneSignal.promptForPushNotifications(false, null);
        }else if (ActivitySplash.appStatus.equals("allow")){
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            OneSignal.initWithContext(MainActivity.this);
            OneSignal.setAppId("ONESIGNAL_APP_ID_ALLOW");
            OneSignal.promptForPushNotifications(false, null);
        }

        netStatusLayout = (LinearLayout) findViewById(R.id.checnet);
        netStatusImage = (ImageView) findViewById(R.id.imagenet);
        netStatusText = (TextView) findViewById(R.id.textnet);

        // These flags let content lay out behind the status bar while keeping insets stable. The
        // navigation bar is tinted to the primary color to match.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));

        // The lists' taps go through showAd, which reads the ad objects initAds builds.
        initAds(this);

        // Assigned before the listener is attached, so a tab selection always finds a non-null
        // manager.
        fragmentManager = getSupportFragmentManager();
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);

        // On a recreation the fragment manager has restored the tabs already: they are reused, and
        // the visible one becomes currentFragment.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof HomeFragment) {
                moviesFragment = (HomeFragment) restored;
            } else if (restored instanceof TvSeriesFragment) {
                seriesFragment = (TvSeriesFragment) restored;
            } else if (restored instanceof SettingsFragment) {
                accountFragment = (SettingsFragment) restored;
            } else {
                // Other fragment types are skipped here so they can never become currentFragment.
                continue;
            }
            // If more than one restored tab is not hidden, the last one in the manager's list
            // becomes currentFragment.
            if (!restored.isHidden()) {
                currentFragment = restored;
            }
        }

        // The fragments are added only when the network is available. Series and account go in
        // hidden first, and movies last and visible, which matches the starting value of
        // currentFragment.
        // Restored fragments (reused above) are not added again.
        if (NetworkUtils.isActivityNetworkAvailable(MainActivity.this) && !moviesFragment.isAdded()) {
            // Each add is its own transaction, and the two background tabs are hidden in the same
            // transaction that adds them, so only movies ever appears on screen.
            fragmentManager.beginTransaction().add(R.id.fragment_container, seriesFragment).hide(seriesFragment).commit();
            fragmentManager.beginTransaction().add(R.id.fragment_container, accountFragment).hide(accountFragment).commit();
            fragmentManager.beginTransaction().add(R.id.fragment_container, moviesFragment).commit();
        }

        // The dialog is built only when updateSplash equals "ada". It sits at the bottom of the
        // screen over a transparent background, with dimming turned off.
        if (ActivitySplash.updateSplash.equals("ada")) {
            //update dialog
            dialogUpdate = new Dialog(this,R.style.Theme_Dialog);
            //hide to default title for Dialog
            dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Later, setCancelable(false) overrides this, so back presses and outside touches
            // never dismiss the dialog on their own. Key events go to ExitKeyListener instead.
            dialogUpdate.setCancelable(true);
            dialogUpdate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //Window of the dialog
            Window window = dialogUpdate.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            //Set The Dialog position
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            wlp.gravity = Gravity.BOTTOM;
            // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undarkened.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            window.setAttributes(wlp);

            dialogUpdate.setCancelable(false);
            dialogUpdate.setContentView(R.layout.dialog_update);

            TextView textClose = (TextView) dialogUpdate.findViewById(R.id.textclose);
            Button buttonUpdate = (Button) dialogUpdate.findViewById(R.id.buttonupdate);
            // The close text is shown and clickable only when forceCloseButton is "ada". INVISIBLE
            // hides it but keeps its space in the layout.
            if (ActivitySplash.forceCloseButton.equals("ada")){
                textClose.setVisibility(View.VISIBLE);
                textClose.setOnClickListener(new DialogCloseListener(this, true));
            }else {
                textClose.setVisibility(View.INVISIBLE);
            }
            buttonUpdate.setOnClickListener(new ButtonClickListener(this));
            dialogUpdate.setOnKeyListener(new ExitKeyListener(this, true));

            dialogUpdate.show();
        }


        // POST_NOTIFICATIONS became a runtime permission only in API 33 (Tiramisu), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }

        // Shared connectivity state, created on first use
        if (ConnectivityLiveData.instance == null) {
            ConnectivityLiveData.instance = new ConnectivityLiveData();
        }
        // Every MainActivity shares the one static instance, so a recreated activity observes the
        // same connectivity state as the previous one.
        connectivityLiveData = ConnectivityLiveData.instance;
        // Create a new instance of the ConnectivityReceiver
        connectivityReceiver = new ConnectivityReceiver(connectivityLiveData);
        // Register the receiver to listen for connectivity changes
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver listens for the CONNECTIVITY_ACTION broadcast and writes into the
        // live-data. onDestroy unregisters it. The observer is tied to this activity's lifecycle,
        // so LiveData drops it when the activity is destroyed.
        registerReceiver(connectivityReceiver, filter);
        connectivityLiveData.observe(MainActivity.this, new NetworkStateObserver(MainActivity.this));

    }

    /**
     * Each tab switch hides currentFragment and shows the target in one transaction. Reselecting
     * the current tab hides and shows the same fragment. The listener returns true for every id,
     * including unknown ones, so the bar always marks the tapped item as selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_movies:
                    fragmentManager.beginTransaction().hide(currentFragment).show(moviesFragment).commit();
                    currentFragment = moviesFragment;
                    return true;
                case R.id.navigation_series:
                    fragmentManager.beginTransaction().hide(currentFragment).show(seriesFragment).commit();
                    currentFragment = seriesFragment;
                    return true;
                case R.id.account:
                    fragmentManager.beginTransaction().hide(currentFragment).show(accountFragment).commit();
                    currentFragment = accountFragment;
                    return true;
            }
            return true;
        }
    };

    /**
     * The rewarded-ad listeners cast caller to Activity when they reload, so callers are expected
     * to pass an Activity.
     */
    public static void showAd(Context caller, StateCallback callback) {
        // Requires initAds to have run first (MainActivity.onCreate runs it), because
        // interstitialAd is read here with no null check. The spinner is shown only when the MAX
        // interstitial is ready, whichever network ends up showing the ad.
        if (interstitialAd.isReady()) {
            // A new dialog is built on each call and stored in the static so the ad listeners can
            // dismiss it once the ad is displayed. Because the dialog is new, it is not yet
            // showing, and the first branch runs.
            progressDialog = new ProgressDialog(caller, R.style.Dialog_Theme);
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // A cancelable spinner lets the user dismiss it with back if the ad is slow to
                // appear.
                progressDialog.setCancelable(true);
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
        // These are kept in statics because every ad listener below fires later and reads
        // stateCallback and context from here. Each call replaces them, so only the latest caller
        // hears onShow (ad closed) or onHide (no ad).
        stateCallback = callback;
        context = caller;
        // The order of fallbacks depends on adsStatus. With "fb" it tries the Facebook
        // interstitial, then MAX rewarded, then MAX interstitial. With "applovin" it tries
        // rewarded, then interstitial. Any other value tries interstitial, then rewarded. Each
        // branch returns once an ad is shown, so onHide at the end runs only when nothing was
        // ready.
        if (ActivitySplash.adsStatus.equals("fb")) {
            // The Facebook ad reports through the listener created in initAds, which calls onShow
            // when the ad is dismissed.
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
                return;
            } else if (rewardedAd != null && rewardedAd.isReady()) {
                // The listener is set just before each show, so the rewarded ad reports here. It
                // reads the static stateCallback and context, so it always reaches the most recent
                // caller.
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // onShow runs after the user closes the ad. A fresh rewarded ad is then
                        // requested if the current one is no longer ready, so the next showAd call
                        // can find one.
                        stateCallback.onShow();
                        if (!rewardedAd.isReady()) {
                            rewardedAd = com.applovin.mediation.ads.MaxRewardedAd.getInstance(ActivitySplash.rewardApplovin, (Activity) context);
                            rewardedAd.loadAd();
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    // A rewarded load failure does not reach the caller. Only a display failure
                    // calls onHide.
                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        stateCallback.onHide();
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
                rewardedAd.showAd();
                return;
            } else if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        stateCallback.onShow();

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // For the interstitial, a load failure reported through this listener also
                        // tells the caller that no ad ran.
                        stateCallback.onHide();
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        stateCallback.onHide();
                    }
                });
                interstitialAd.showAd();
                return;
            }
        } else if (ActivitySplash.adsStatus.equals("applovin")) {
            if (rewardedAd != null && rewardedAd.isReady()) {
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        stateCallback.onShow();
                        if (!rewardedAd.isReady()) {
                            rewardedAd = com.applovin.mediation.ads.MaxRewardedAd.getInstance(ActivitySplash.rewardApplovin, (Activity) context);
                            rewardedAd.loadAd();
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        stateCallback.onHide();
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
                rewardedAd.showAd();
                return;
            } else if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        stateCallback.onShow();

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        stateCallback.onHide();
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        stateCallback.onHide();
                    }
                });
                interstitialAd.showAd();
                return;
            }
        } else if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    stateCallback.onShow();

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    stateCallback.onHide();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    stateCallback.onHide();
                }
            });
            interstitialAd.showAd();
            return;
        } else if (rewardedAd == null || !rewardedAd.isReady()) {
            Log.w("mainac", "reqiklan: reward gak ada  ");
        } else {
            // This listener, unlike the rewarded listeners above, also reloads when the ad fails
            // to display.
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    stateCallback.onHide();
                    // No new ad is requested while the current one is still ready. For example, if
                    // showing fails but the loaded ad is kept, the next call can reuse it.
                    if (rewardedAd.isReady()) {
                        return;
                    }
                    rewardedAd = com.applovin.mediation.ads.MaxRewardedAd.getInstance(ActivitySplash.rewardApplovin, (Activity) context);
                    rewardedAd.loadAd();
                }

                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    stateCallback.onShow();
                    // As in the other branches, a new rewarded ad is requested when none is ready.
                    if (!rewardedAd.isReady()) {
                        rewardedAd = com.applovin.mediation.ads.MaxRewardedAd.getInstance(ActivitySplash.rewardApplovin, (Activity) context);
                        rewardedAd.loadAd();
                    }

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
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
            rewardedAd.showAd();
            return;
        }
        // No ad could be shown
        stateCallback.onHide();
    }

    /**
     * The Facebook setup runs only when adsStatus is "fb", while the AppLovin SDK is initialized
     * on every call with MAX as the mediation provider. context is cast to Activity for the MAX ad
     * constructors, so it must be an Activity.
     */
    public static void initAds(final Context context) {
        if (ActivitySplash.adsStatus.equals("fb")) {
            com.facebook.ads.AudienceNetworkAds.initialize(context);
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, "");
            com.facebook.ads.InterstitialAdExtendedListener interstitialAdExtendedListener = new com.facebook.ads.InterstitialAdExtendedListener() {
                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onRewardedAdCompleted() {

                }

                @Override
                public void onRewardedAdServerSucceeded() {

                }

                @Override
                public void onRewardedAdServerFailed() {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.w("mainac", "onInterstitialDisplayed: Ad show");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.w("mainac", "onInterstitialDismissed: Ad close");
                    stateCallback.onShow();
                    // The ad is reloaded with the stored listener right after dismissal, so the
                    // next showAd call finds a loaded ad that reports to the same callbacks.
                    fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(fbInterstitialListener).build());
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Load errors are only logged. showAd then sees isAdLoaded as false and moves
                    // on to the MAX fallbacks.
                    Log.w("mainac", "onError: fb not load");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.w("mainac", "onAdLoaded: fb load success");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onInterstitialActivityDestroyed() {

                }
            };
            // The listener is stored before the first load so that the dismiss handler can pass it
            // again when it reloads.
            fbInterstitialListener = interstitialAdExtendedListener;
            fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdExtendedListener).build());
        }
        // The initialization listener is empty, and the ad loads below do not wait for it to fire.
        com.applovin.sdk.AppLovinSdk.initializeSdk(context, new com.applovin.sdk.AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(com.applovin.sdk.AppLovinSdkConfiguration configuration) {
            }
        });
        com.applovin.sdk.AppLovinSdk.getInstance(context).setMediationProvider(com.applovin.sdk.AppLovinMediationProvider.MAX);
        // For example, if a second MainActivity runs initAds while the interstitial is ready,
        // neither ad is recreated and the loaded ads carry over.
        if (isFirst.booleanValue()) {
            isFirst = false;
            interstitialAd = new com.applovin.mediation.ads.MaxInterstitialAd(ActivitySplash.interstitialApplovin, (Activity) context);
            interstitialAd.loadAd();
            rewardedAd = com.applovin.mediation.ads.MaxRewardedAd.getInstance(ActivitySplash.rewardApplovin, (Activity) context);
            rewardedAd.loadAd();
        }else if (!interstitialAd.isReady()) {
            interstitialAd = new com.applovin.mediation.ads.MaxInterstitialAd(ActivitySplash.interstitialApplovin, (Activity) context);
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onBackPressed() {

        // For example, a press at 0 ms sets the flag and posts a reset for 1000 ms. A second press
        // at 600 ms finds the flag true and finishes. finish does not return early, so the rest of
        // the method still runs on that press.
        if (exitPending) {
            finish();
        }

        exitPending = true;

        final Toast toast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);
        toast.show();

        // Reset the exitPending flag after one second
        runnable = new Runnable() {
            @Override
            public void run() {
                exitPending = false;
                toast.cancel();
            }
        };
        // Each press posts a new reset. The runnable field holds the latest one, and onDestroy
        // removes it by that reference.
        handler.postDelayed(runnable, 1000);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        // The search item's action view runs searches. Submitting opens ActivitySearch with the
        // query under the "search" extra and clears focus. Returning false lets SearchView handle
        // the submit the rest of the way.
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(item,searchView));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(MainActivity.this, ActivitySearch.class);
                intent.putExtra("search",query);
                startActivity(intent);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts nothing. Only a submitted query opens the search screen.
                return false;
            }
        });
        // Each overflow item opens its own activity. Returning true marks the click as handled.
        menu.findItem(R.id.setting).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(MainActivity.this, ActivitySetting.class));
                return true;
            }
        });
        menu.findItem(R.id.request).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(MainActivity.this, ActivityRequest.class));
                return true;
            }
        });
        menu.findItem(R.id.support).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(MainActivity.this, SupportActivity.class));
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The pending back-press reset is removed so it cannot run after destruction. The
        // connectivity receiver is unregistered to match the registration in onCreate.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        unregisterReceiver(connectivityReceiver);
    }
}

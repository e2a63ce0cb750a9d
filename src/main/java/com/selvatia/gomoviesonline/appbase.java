/*
 * Application subclass that loads a native library when the class loads, keeps the most recently
 * constructed instance in a static field, and starts the Audience Network and AppLovin SDKs in
 * onCreate.
 */
package com.selvatia.gomoviesonline;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class appbase extends Application
{
    public static appbase instance;

    static {
        System.loadLibrary("native_lib");
    }

    public static synchronized appbase getInstance() {
        return instance;
    }

    {
        // This instance initializer runs during construction, so getInstance returns this object
        // even before onCreate has run.
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(context);
        // MultiDex.install runs here so that classes in secondary dex files can be loaded
        // afterward.
        MultiDex.install(this);
    }
    /**
     * Implemented in native_lib; ActivityDMCA joins the results for indices 1 and 13 to form its
     * request URL.
     */
    public native String getApiKey(int index);

    @Override
    public void onCreate()
    {
        Logger.d("SafeDK|SafeDK: App> Lcom/selvatia/gomoviesonline/appbase;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // INITIALIZE THE AUDIENCE NETWORK SDK
        AudienceNetworkAds.initialize(this);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinInitListener(this));
        String android_id = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);

        Build.PRODUCT.matches(".*_?sdk_?.*");
    }
}

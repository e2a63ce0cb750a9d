/*
 * Receives the AppLovin SDK's initialization callback; the constructor ignores the application
 * passed in, and the callback does nothing.
 */
package com.selvatia.gomoviesonline;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener
{
    public AppLovinInitListener(appbase application) {
    }
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {}
}

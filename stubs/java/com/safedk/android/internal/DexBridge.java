// Stand-in for SafeDK's DexBridge, which AppLovin's build-time instrumentation injects: does nothing.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}

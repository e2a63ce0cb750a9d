// Stand-in for SafeDK's Logger, which AppLovin's build-time instrumentation injects: logs nothing.
package com.safedk.android.utils;

public class Logger {
    public static void d(String... messages) {
    }
}

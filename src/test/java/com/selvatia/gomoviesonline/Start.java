/*
 * Shared launch helpers. fromSplash starts the server, runs the splash until it starts its next
 * screen, and returns that intent, which tests use to build MainActivity. settle and until pump
 * the main looper, for a fixed time or until a condition holds.
 */
package com.selvatia.gomoviesonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** Test helper: starts the app as a user does (stand-in server, then the launcher reads the config). */
public final class Start {
    private Start() {
    }

    /** Runs ActivitySplash against the stand-in server and returns the intent it sends (MainActivity's). */
    public static Intent fromSplash() throws Exception {
        StandInServer.start();
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = null;
        // Polls about every 100 ms for up to 10 seconds; if the splash starts nothing in that time
        // it returns null, and callers then fail when they read the component.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            settle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper while background work (fetches, images, downloads) comes back. */
    public static void settle(long millis) throws InterruptedException {
        // Delegates to LaunchApp.settle, so tests and the launch tour share one polling loop.
        LaunchApp.settle(millis);
    }

    /** Keeps running the main looper until the condition holds or 10 s pass. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each idle. After 10 seconds the method returns even if
        // the condition never held, leaving the caller's assertions to fail; the last idle runs
        // work posted during the final sleep.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}

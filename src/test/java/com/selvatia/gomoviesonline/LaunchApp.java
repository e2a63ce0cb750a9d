/*
 * Runs the app screen by screen outside the normal test suite. After StandInServer starts, it
 * builds the first activity from system properties. It then loops up to launch.hops times: set up
 * the activity, pump the main looper, print visible texts, draw the decor view to a PNG, and take
 * the next started intent as the following screen. The walk stops early when nothing is started,
 * or when the started intent has no component; that intent is logged, not followed.
 */
package com.selvatia.gomoviesonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, launches the manifest's launcher (or the
 * activity named by -Dlaunch.activity, with -Dlaunch.extras="Key=value,Key:int=1"), follows the
 * activities each one starts, prints the texts on screen and saves a PNG of each screen under
 * target/screenshots. Surefire's default pattern skips it: run with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        StandInServer.start();
        // A name without a dot is resolved under the mainui.activity package, and a name with a
        // dot is used as a full class name.
        String name = System.getProperty("launch.activity", "ActivitySplash");
        if (!name.endsWith("ActivitySplash")) {
            Start.fromSplash(); // the config every screen reads, as the launcher fetches it
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(name.contains(".") ? name : "com.selvatia.gomoviesonline.mainui.activity." + name));
        // Extras are comma-separated key=value pairs split at the first "="; a key ending in
        // ":int" stores an int under the key minus that suffix, so "Id:int=5" puts 5 under "Id".
        // Entries without "=", including the empty default, are skipped.
        for (String extra : System.getProperty("launch.extras", "").split(",")) {
            if (extra.contains("=")) {
                String key = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        // By default at most 4 screens are walked, and launch.wait gives each one 4000 ms for its
        // background work.
        int hops = Integer.getInteger("launch.hops", 4);
        for (int screen = 1; intent != null && screen <= hops; screen++) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            settle(Long.getLong("launch.wait", 4000));
            System.out.println("LaunchApp: screen " + screen + ": " + activity.getClass().getSimpleName());
            View root = activity.getWindow().getDecorView();
            print(root);
            File out = new File("target/screenshots/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp-xhdpi
            // qualifiers make about 720 by 1280 pixels; native graphics mode is what lets draw()
            // render real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("LaunchApp: screenshot " + out.getPath());
            // An intent with no component, such as a view of a link, cannot be built as an
            // activity, so it is printed and ends the walk.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("LaunchApp: started " + intent);
                intent = null;
            }
        }
    }

    /** Runs the main looper while background work (fetches, images) comes back. */
    static void settle(long millis) throws InterruptedException {
        // Polls in 50 ms steps, idling the main looper so results posted from background threads
        // run. The final idle after the deadline catches anything posted during the last sleep, so
        // even zero millis idles once.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void print(View view) {
        // Views that are not VISIBLE are skipped along with all their children, so only texts in
        // shown branches are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Handles clicks on the settings screen by mode. Mode 0 wipes the app's cache directory and every
 * other entry in the app's data directory except lib, then refreshes the shown cache size and
 * shows a toast. Any other mode dismisses the activity's dialog.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;

import java.io.File;

public final class CacheClearClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivitySetting activity;

    public CacheClearClickListener(final ActivitySetting activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(final View view) {

        switch(mode) {

            case 0:
                Context context = activity.getApplicationContext();
                // A failure here is swallowed, so the sweep of the data directory below still
                // runs.
                try {
                    ActivitySetting.deleteDirectory(context.getCacheDir());
                } catch (Exception e) { }

                File cache = activity.getApplicationContext().getCacheDir();
                // The parent of the cache directory is the app's data directory; lib is kept and
                // every other entry is deleted.
                File appDir = new File(cache.getParent());
                if (appDir.exists()) {
                    String[] children = appDir.list();
                    for (String s : children) {
                        if (!s.equals("lib")) {
                            ActivitySetting.deleteFileTree(new File(appDir, s));
                        }
                    }
                }
                activity.updateCacheSize();
                Toast.makeText(activity.getApplicationContext(), "All cached data deleted", Toast.LENGTH_SHORT).show();
                break;

            default:
                activity.dialog.dismiss();
                break;
        }
    }
}

/*
 * Runnable that PosterWallpaperLegacyTarget posts after a successful setBitmap. On the thread that
 * posted it, it shows a long success snackbar on the activity's root layout and then hides the
 * loading layout.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class PosterLegacySnackbarRunnable implements Runnable {
    public final PosterWallpaperLegacyTarget owner;

    public PosterLegacySnackbarRunnable(PosterWallpaperLegacyTarget wallpaperLegacyTarget) {
        this.owner = wallpaperLegacyTarget;
    }

    @Override
    public void run() {
        Snackbar.make(this.owner.activity.rootLayout, "Wallpaper was set successfully", Snackbar.LENGTH_LONG).show();
        this.owner.activity.loadMoreLayout.setVisibility(View.GONE);
    }
}

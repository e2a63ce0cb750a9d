/*
 * Holds its BackdropWallpaperLegacyTarget and, when run, uses that target's activity to show the
 * success snackbar on rootLayout before hiding loadMoreLayout. That activity's views must still
 * exist when it runs.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Runs 2000 ms after the legacy backdrop wallpaper is set. It reports success and then hides the
 * progress layout.
 */
public class BackdropLegacySnackbarRunnable implements Runnable {
    public final BackdropWallpaperLegacyTarget owner;

    public BackdropLegacySnackbarRunnable(BackdropWallpaperLegacyTarget backdropWallpaperLegacyTarget) {
        this.owner = backdropWallpaperLegacyTarget;
    }

    @Override
    public void run() {
        Snackbar.make(this.owner.activity.rootLayout, "Wallpaper was set successfully", Snackbar.LENGTH_LONG).show();
        this.owner.activity.loadMoreLayout.setVisibility(View.GONE);
    }
}

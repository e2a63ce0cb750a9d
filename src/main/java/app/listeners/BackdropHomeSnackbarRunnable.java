/*
 * Delayed success step of BackdropHomeWallpaperTarget. It reads the activity through the target
 * and touches its views, so it must run on the thread that owns them while those views still
 * exist.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Posted after the wallpaper is set. It shows the confirmation on rootLayout and hides the
 * progress layout.
 */
public class BackdropHomeSnackbarRunnable implements Runnable {


    public final BackdropHomeWallpaperTarget wallpaperTarget;

    public BackdropHomeSnackbarRunnable(BackdropHomeWallpaperTarget wallpaperTarget) {
        this.wallpaperTarget = wallpaperTarget;
    }

    @Override
    public void run() {
        Snackbar.make(wallpaperTarget.activity.rootLayout, "Wallpaper was set successfully", Snackbar.LENGTH_LONG).show();
        wallpaperTarget.activity.loadMoreLayout.setVisibility(View.GONE);
    }
}

/*
 * Delayed follow-up posted by BackdropLockWallpaperTarget. It reaches the activity only through
 * the target's field and must run on the thread that owns those views.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows the same confirmation as BackdropHomeSnackbarRunnable, reached through a
 * BackdropLockWallpaperTarget's activity, and hides progress.
 */
public class BackdropLockSnackbarRunnable implements Runnable {

    public final BackdropLockWallpaperTarget wallpaperTarget;

    public BackdropLockSnackbarRunnable(BackdropLockWallpaperTarget wallpaperTarget) {
        this.wallpaperTarget = wallpaperTarget;
    }

    @Override
    public void run() {
        Snackbar.make(wallpaperTarget.activity.rootLayout, "Wallpaper was set successfully", Snackbar.LENGTH_LONG).show();
        // Progress is hidden last, so it stays visible until the message appears.
        wallpaperTarget.activity.loadMoreLayout.setVisibility(View.GONE);
    }
}

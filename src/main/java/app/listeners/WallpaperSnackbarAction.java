package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows the same confirmation as WallpaperSnackbarRunnable, reached through a
 * BackdropWallpaperTarget's activity, and hides progress.
 */
public class WallpaperSnackbarAction implements Runnable {

    public final BackdropWallpaperTarget wallpaperTarget;

    public WallpaperSnackbarAction(BackdropWallpaperTarget wallpaperTarget) {
        this.wallpaperTarget = wallpaperTarget;
    }

    @Override
    public void run() {
        Snackbar.make(wallpaperTarget.activity.rootLayout, "Wallpaper was set successfully", Snackbar.LENGTH_LONG).show();
        wallpaperTarget.activity.loadMoreLayout.setVisibility(View.GONE);
    }
}

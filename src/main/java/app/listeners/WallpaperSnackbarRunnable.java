package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Posted after the wallpaper is set. It shows the confirmation on rootLayout and hides the
 * progress layout.
 */
public class WallpaperSnackbarRunnable implements Runnable {


    public final WallpaperSetTarget wallpaperSetTarget;

    public WallpaperSnackbarRunnable(WallpaperSetTarget wallpaperSetTarget) {
        this.wallpaperSetTarget = wallpaperSetTarget;
    }

    @Override
    public void run() {
        Snackbar.make(wallpaperSetTarget.activity.rootLayout, "Wallpaper was set successfully", Snackbar.LENGTH_LONG).show();
        wallpaperSetTarget.activity.loadMoreLayout.setVisibility(View.GONE);
    }
}

package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Runs 2000 ms after WallpaperSetTarget2 sets the home screen wallpaper. It reports success and
 * then hides the progress layout.
 */
public class WallpaperSnackbarRunnable2 implements Runnable {
    public final WallpaperSetTarget2 owner;

    public WallpaperSnackbarRunnable2(WallpaperSetTarget2 wallpaperSetTarget2) {
        this.owner = wallpaperSetTarget2;
    }

    @Override
    public void run() {
        // For Snackbar, duration 0 is LENGTH_LONG.
        Snackbar.make(this.owner.activity.rootLayout, "Wallpaper was set successfully", 0).show();
        this.owner.activity.loadMoreLayout.setVisibility(View.GONE);
    }
}

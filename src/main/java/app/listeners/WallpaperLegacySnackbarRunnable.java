package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class WallpaperLegacySnackbarRunnable implements Runnable {
    public final WallpaperTarget owner;

    public WallpaperLegacySnackbarRunnable(WallpaperTarget wallpaperLegacyTarget) {
        this.owner = wallpaperLegacyTarget;
    }

    @Override
    public void run() {
        Snackbar.make(this.owner.activity.rootLayout, "Wallpaper was set successfully", 0).show();
        this.owner.activity.loadMoreLayout.setVisibility(View.GONE);
    }
}

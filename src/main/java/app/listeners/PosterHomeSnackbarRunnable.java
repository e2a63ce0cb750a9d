/*
 * Holds its PosterHomeWallpaperTarget and reaches WallpaperViewActivity through it. rootLayout and
 * loadMoreLayout must still exist when the delayed run happens on the thread that owns them.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Runs 2000 ms after PosterHomeWallpaperTarget sets the home screen wallpaper. It reports success and
 * then hides the progress layout.
 */
public class PosterHomeSnackbarRunnable implements Runnable {
    public final PosterHomeWallpaperTarget owner;

    public PosterHomeSnackbarRunnable(PosterHomeWallpaperTarget wallpaperTarget) {
        this.owner = wallpaperTarget;
    }

    @Override
    public void run() {
        Snackbar.make(this.owner.activity.rootLayout, "Wallpaper was set successfully", Snackbar.LENGTH_LONG).show();
        this.owner.activity.loadMoreLayout.setVisibility(View.GONE);
    }
}

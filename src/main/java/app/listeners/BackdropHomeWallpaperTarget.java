/*
 * Glide delivers the decoded bitmap here. The target passes it to WallpaperManager for the home
 * screen, then schedules BackdropHomeSnackbarRunnable, which reaches this target's activity to
 * confirm. Both success and IOException end with the activity's loadMoreLayout hidden.
 */
package app.listeners;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.selvatia.gomoviesonline.mainui.activity.WallpaperBackdropViewActivity;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;

/**
 * Sets the loaded bitmap as the home-screen wallpaper only.
 */
public class BackdropHomeWallpaperTarget extends CustomTarget<Bitmap> {

    public final WallpaperBackdropViewActivity activity;

    public BackdropHomeWallpaperTarget(WallpaperBackdropViewActivity activity) {
        this.activity = activity;
    }

    /**
     * setBitmap with a crop, backup flag and target needs API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        try {
            // A null crop uses the whole image, true allows backup, and FLAG_SYSTEM leaves the
            // lock screen unchanged.
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            // On success the confirmation and hiding of progress wait 2000 ms. On IOException
            // progress is hidden at once.
            new Handler().postDelayed(new BackdropHomeSnackbarRunnable(this), 2000);
        } catch (IOException e) {
            // No snackbar is posted on this path; printStackTrace is the only record of the
            // failure.
            e.printStackTrace();
            activity.loadMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empty, because the bitmap is used only inside onResourceReady and this target keeps no
     * reference to it.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}

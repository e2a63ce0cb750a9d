/*
 * Glide hands the loaded bitmap to onResourceReady, which writes it to the home screen through
 * WallpaperManager. It then schedules PosterHomeSnackbarRunnable with this target, so the runnable
 * can reach the WallpaperViewActivity to confirm and hide progress.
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

import com.selvatia.gomoviesonline.mainui.activity.WallpaperViewActivity;

import java.io.IOException;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Sets the loaded image as the home screen wallpaper only. BackdropLockWallpaperTarget targets the
 * lock screen instead.
 */
public class PosterHomeWallpaperTarget extends CustomTarget<Bitmap> {
    public final WallpaperViewActivity activity;

    public PosterHomeWallpaperTarget(WallpaperViewActivity wallpaperViewActivity) {
        this.activity = wallpaperViewActivity;
    }

    /**
     * The flagged setBitmap overload needs API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // The activity is the context used to get the wallpaper service.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.activity);
        try {
            // flag 1 targets the home screen
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            // Success feedback is delayed 2000 ms on the current thread's looper. On failure the
            // progress layout is hidden at once, with no message.
            Handler handler = new Handler();
            Runnable action = new PosterHomeSnackbarRunnable(this);
            handler.postDelayed(action, 2000L);
        }
        catch (IOException iOException) {
            // printStackTrace is the only record of the failure.
            iOException.printStackTrace();
            this.activity.loadMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No cleanup: this target does not store the bitmap.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable resource) {
    }
}

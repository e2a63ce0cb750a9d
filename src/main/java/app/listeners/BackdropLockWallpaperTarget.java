/*
 * Receives the decoded bitmap from Glide and writes it to the lock screen through
 * WallpaperManager. On success it schedules BackdropLockSnackbarRunnable, which reads this
 * target's activity to confirm. Both the success path and the IOException path end by hiding the
 * activity's loadMoreLayout.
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

import java.io.IOException;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Sets the loaded image as the lock screen wallpaper, then confirms the change after a pause.
 */
public class BackdropLockWallpaperTarget extends CustomTarget<Bitmap> {
    public final WallpaperBackdropViewActivity activity;

    public BackdropLockWallpaperTarget(WallpaperBackdropViewActivity wallpaperBackdropViewActivity) {
        this.activity = wallpaperBackdropViewActivity;
    }

    /**
     * The four-argument setBitmap with a target flag needs API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // The activity serves as the context for getting the wallpaper service.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.activity);
        try {
            // flag 2 targets the lock screen
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            // A no-argument Handler posts to the current thread's looper. The message shows 2000
            // ms later and hides the progress layout.
            Handler handler = new Handler();
            Runnable action = new BackdropLockSnackbarRunnable(this);
            // The runnable holds this target, and through it the activity, until it runs.
            handler.postDelayed(action, 2000L);
        }
        catch (IOException iOException) {
            // On failure there is no message, but the progress layout is still hidden so it does
            // not stay on screen.
            iOException.printStackTrace();
            this.activity.loadMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing to release: the bitmap goes to WallpaperManager and this target does not keep it.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable resource) {
    }
}

/*
 * Glide target that takes a decoded poster bitmap and writes it to the lock screen only, through
 * WallpaperManager. On success a Handler posts an anonymous runnable 2000 ms later, which shows a
 * success snackbar and hides the activity's loadMoreLayout. On IOException the layout is hidden at
 * once and no snackbar appears. Either way the loading layout ends up hidden.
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

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperViewActivity;

import java.io.IOException;

/**
 * Sets the loaded poster as the lock screen wallpaper, then confirms the change after a pause;
 * the poster twin of BackdropLockWallpaperTarget.
 */
public class PosterLockWallpaperTarget extends CustomTarget<Bitmap> {
    /**
     * Source of the Context for WallpaperManager and of the rootLayout and loadMoreLayout that
     * both outcomes touch.
     */
    public final WallpaperViewActivity activity;

    public PosterLockWallpaperTarget(WallpaperViewActivity wallpaperViewActivity) {
        this.activity = wallpaperViewActivity;
    }

    /**
     * The four-argument setBitmap with a target flag needs API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.activity);
        try {
            // flag 2 targets the lock screen
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            // new Handler() binds to the Looper of the calling thread, so the delayed runnable
            // runs on the same thread as this callback. Glide delivers that callback on the main
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(activity.rootLayout, "Wallpaper was set successfully", Snackbar.LENGTH_LONG).show();
                    activity.loadMoreLayout.setVisibility(View.GONE);
                }
            }, 2000L);
        } catch (IOException iOException) {
            iOException.printStackTrace();
            this.activity.loadMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empty because the bitmap is passed straight to WallpaperManager and this target keeps no
     * reference to it or to any view.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable resource) {
    }
}

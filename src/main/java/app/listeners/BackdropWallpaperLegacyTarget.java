/*
 * Sets an image delivered by a Glide request as the device wallpaper for the activity that started
 * the request. Glide calls onResourceReady once the bitmap is decoded. On success a snackbar
 * runnable is posted two seconds later; on an IOException the activity's loading layout is hidden
 * instead.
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
 * Like BackdropLockWallpaperTarget, but it calls setBitmap with no screen flag, so it is not limited
 * to the lock or home screen.
 */
public class BackdropWallpaperLegacyTarget extends CustomTarget<Bitmap> {
    public final WallpaperBackdropViewActivity activity;

    public BackdropWallpaperLegacyTarget(WallpaperBackdropViewActivity wallpaperBackdropViewActivity) {
        this.activity = wallpaperBackdropViewActivity;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.activity);
        try {
            wallpaperManager.setBitmap(bitmap);
            // The no-argument Handler binds to the calling thread's looper, and Glide delivers the
            // bitmap on the main thread, so the runnable runs there 2000 ms after setBitmap
            // returns.
            Handler handler = new Handler();
            Runnable action = new BackdropLegacySnackbarRunnable(this);
            handler.postDelayed(action, 2000L);
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            // On failure no runnable is scheduled, so the loading layout is hidden right here.
            this.activity.loadMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The bitmap goes to WallpaperManager and this target keeps no reference to it, so there is
     * nothing to release when Glide clears the load.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable resource) {
    }
}

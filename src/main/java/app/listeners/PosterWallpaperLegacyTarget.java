/*
 * Glide target that installs a loaded poster with the one-argument setBitmap, which passes no
 * screen flag. On success it posts PosterLegacySnackbarRunnable to run 2000 ms later; that
 * runnable reaches the activity through this object's public field. On failure it logs the
 * exception and hides the loading layout straight away.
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

public class PosterWallpaperLegacyTarget extends CustomTarget<Bitmap> {
    /**
     * Public because PosterLegacySnackbarRunnable reads owner.activity to reach rootLayout and
     * loadMoreLayout.
     */
    public final WallpaperViewActivity activity;

    public PosterWallpaperLegacyTarget(WallpaperViewActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // The loaded bitmap becomes the device wallpaper.
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
        try {
            myWallpaperManager.setBitmap(bitmap);
            // On success, PosterLegacySnackbarRunnable runs 2000 ms later on the thread that created this
            // Handler.
            new Handler().postDelayed(new PosterLegacySnackbarRunnable(this), 2000);
        } catch (IOException e) {
            e.printStackTrace();

            // On failure the loading layout is hidden here, since no refresh task is posted.
            activity.loadMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No bitmap or view is stored by this target, so there is nothing to release when the load is
     * cleared.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {

    }
}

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

public class WallpaperTarget extends l2.c_2 {
    public final WallpaperViewActivity activity;

    public WallpaperTarget(WallpaperViewActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void c(@NonNull Object resource, @Nullable m2.b_2 transition) {
        // The loaded bitmap becomes the device wallpaper.
        Bitmap bitmap = (Bitmap) resource;
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
        try {
            myWallpaperManager.setBitmap(bitmap);
            // On success, WallpaperRefreshTask runs 2000 ms later on the thread that created this
            // Handler.
            new Handler().postDelayed(new WallpaperRefreshTask(this), 2000);
        } catch (IOException e) {
            e.printStackTrace();

            // On failure the loading layout is hidden here, since no refresh task is posted.
            activity.loadMoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void h(@Nullable Drawable drawable) {

    }
}

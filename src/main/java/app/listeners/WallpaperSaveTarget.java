/*
 * Saves a bitmap loaded by Glide as a JPEG in a folder under the public Download directory named
 * after the app. It then asks the media scanner to index the file, shows a toast and calls the
 * activity's showDownloadNotification. The written file is kept in the activity's wallpaperFile
 * field before that call. The loading layout is hidden at the end whether the save succeeded or
 * failed.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperViewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.UUID;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class WallpaperSaveTarget extends CustomTarget<Bitmap> {
    public final WallpaperViewActivity activity;

    public WallpaperSaveTarget(WallpaperViewActivity wallpaperViewActivity) {
        this.activity = wallpaperViewActivity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        WallpaperViewActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // For an app name of Movies the folder is the external storage root followed by
        // /Download/Movies/, and File accepts the trailing slash.
        String folderPath = Environment.getExternalStorageDirectory().toString() + "/Download/"
                + activity.getResources().getString(R.string.app_name) + "/";
        File folder = new File(folderPath);
        File targetFolder;
        // The folder is created only when it is missing or not a directory; if creation fails, the
        // FileOutputStream below throws FileNotFoundException, which is caught.
        if (!(folder.exists() && folder.isDirectory())) {
            targetFolder = new File(folderPath);
            targetFolder.mkdirs();
            targetFolder.mkdir();
        } else {
            targetFolder = new File(folderPath);
        }
        // A random UUID name gives each save its own file, so earlier wallpapers are not
        // overwritten.
        String fileName = UUID.randomUUID() + ".jpg";
        activity.wallpaperFile = new File(targetFolder, fileName);
        if (activity.wallpaperFile.exists()) {
            activity.wallpaperFile.delete();
        }
        // Quality 100 is the highest JPEG quality; the stream is also closed explicitly, and the
        // later close from try-with-resources has no further effect on a FileOutputStream.
        try (FileOutputStream stream = new FileOutputStream(activity.wallpaperFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            // The scan broadcast asks the media scanner to index the new file so that gallery apps
            // can list it.
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(activity.wallpaperFile)));
            Toast.makeText(activity, "Download Wallpaper Successfully", Toast.LENGTH_SHORT).show();
            activity.showDownloadNotification();
        }
        catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        activity.loadMoreLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable resource) {
    }
}

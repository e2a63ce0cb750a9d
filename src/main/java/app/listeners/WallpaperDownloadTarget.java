/*
 * Glide hands the loaded bitmap to onResourceReady. It builds the Downloads folder path from the
 * app name, creates the folder when absent, writes the image under a random UUID name, and stores
 * that file on the activity. After a successful write it asks the media scanner to index the file,
 * then shows a toast and the activity's download notification. On failure it only prints the stack
 * trace. Either way the loading layout is hidden.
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
import com.selvatia.gomoviesonline.mainui.activity.WallpaperBackdropViewActivity;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Saves the resource passed to onResourceReady as a JPEG under Downloads/<app name>/ on external storage, then
 * notifies the user.
 */
public class WallpaperDownloadTarget extends CustomTarget<Bitmap> {

    public final WallpaperBackdropViewActivity activity;

    public WallpaperDownloadTarget(WallpaperBackdropViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

        File myDirectory;
        String root = Environment.getExternalStorageDirectory().toString();
        String appName = activity.getResources().getString(R.string.app_name);
        String imageSaveLocation = root + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + appName + "/";
        File myDir = new File(imageSaveLocation);
        // A plain file with the folder's name also counts as missing; mkdirs creates any absent
        // parent folders too.
        if (!myDir.exists() || !myDir.isDirectory()) {
            myDirectory = new File(imageSaveLocation);
            myDirectory.mkdirs();
            myDirectory.mkdir();
        } else {
            myDirectory = new File(imageSaveLocation);
        }
        String randomImageName = UUID.randomUUID() + ".jpg";
        // The field is set before writing, so it points at the new path even when the write fails.
        activity.wallpaperFile = new File(myDirectory, randomImageName);
        if (activity.wallpaperFile.exists()) {
            activity.wallpaperFile.delete();
        }

        try (FileOutputStream out = new FileOutputStream(activity.wallpaperFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The scan broadcast makes the new file visible to gallery apps.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(activity.wallpaperFile)));
            Toast.makeText(activity, "Download Wallpaper Successfully", Toast.LENGTH_SHORT).show();
            activity.showDownloadNotification();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.loadMoreLayout.setVisibility(View.GONE);
    }
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}

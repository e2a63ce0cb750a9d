/*
 * Bridges the permission launcher back to ActivitySingle. It holds the activity and reads its
 * public fields only when the answer arrives.
 */
package permissions;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivity;

/**
 * Result of the POST_NOTIFICATIONS request the movie's play card makes on API 33 and up: granted
 * starts the player as the play card does below API 33, refused shows the notification dialog.
 */
public final class PermissionCallback implements ActivityResultCallback<Boolean> {
    public final ActivitySingle activity;

    public PermissionCallback(ActivitySingle activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean isGranted) {
        if (isGranted) {
            // The extras are read now, so they carry the activity's values at answer time. The
            // activity must already have filled movieId, pendingUrl, currentChannel and the rest
            // before the request, and currentChannel must not be null.
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("idmov", activity.movieId);
            intent.putExtra("furl", activity.pendingUrl);
            intent.putExtra("Title", activity.currentChannel.title);
            intent.putExtra("ImageTMDB", activity.posterUrl);
            intent.putExtra("Duration", activity.resumePosition);
            intent.putExtra("Subtitle", activity.subtitle);
            activity.startActivity(intent);
        } else {
            activity.showNotifDialog();
        }
    }
}

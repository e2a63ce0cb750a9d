/*
 * Closes the player's dialog when the back key arrives while that dialog has focus.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.selvatia.gomoviesonline.mainui.activity.PlayerActivity;

import java.util.Objects;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {

    public final PlayerActivity activity;

    public KeyDismissListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        PlayerActivity playerActivity = activity;
        Objects.requireNonNull(playerActivity);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            playerActivity.dialog.dismiss();
        }
        // Returning true for every key, not only back, means the dialog consumes all key events it
        // receives.
        return true;
    }
}

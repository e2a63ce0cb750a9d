/*
 * Handles key presses on the main activity's update dialog: the back key dismisses that dialog and
 * also finishes the activity when the listener was built with finishOnBack set.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;


import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

import java.util.Objects;

public final class ExitKeyListener implements DialogInterface.OnKeyListener {
    public final MainActivity activity;
    public final boolean finishOnBack;

    public ExitKeyListener(MainActivity mainActivity, boolean finishOnBack) {
        this.activity = mainActivity;
        this.finishOnBack = finishOnBack;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        MainActivity mainActivity = this.activity;
        boolean finishOnBack = this.finishOnBack;
        Objects.requireNonNull(mainActivity);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mainActivity.dialogUpdate.dismiss();
            if (finishOnBack) {
                mainActivity.finish();
            }
        }
        // Returning true for every key code consumes all key events, so keys other than back do
        // nothing while the dialog is showing.
        return true;
    }
}

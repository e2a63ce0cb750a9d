/*
 * Bound to MainActivity's dialogUpdate. Each click dismisses that dialog and, when the listener
 * was built with finishOnClose true, also ends the activity.
 */
package app.listeners;

import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

/**
 * Close text of the update dialog, the click twin of ExitKeyListener: dismisses the dialog, and
 * also finishes the activity when finishOnClose is set.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean finishOnClose;

    public DialogCloseListener(MainActivity mainActivity, boolean finishOnClose) {
        this.activity = mainActivity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialogUpdate.dismiss();
        if (this.finishOnClose) {
            // Runs after dismiss, so the dialog is closed before the activity finishes.
            this.activity.finish();
        }
    }
}

/*
 * Dismisses HomeFragment's rating dialog on the back key. It consumes every key event by returning
 * true.
 */
package app.home;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class HomeDialogKeyListener implements DialogInterface.OnKeyListener {
    public final HomeFragment owner;

    public HomeDialogKeyListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // ratingDialog must already be set on the owner when a back key arrives.
            this.owner.ratingDialog.dismiss();
        }
        return true;
    }
}

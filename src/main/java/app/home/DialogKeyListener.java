/*
 * Closes the settings fragment's dialog on the back key. It reports every key as handled by
 * returning true, so the dialog acts on no key itself.
 */
package app.home;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final SettingsFragment fragment;

    public DialogKeyListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment's dialog must already be set when the back key arrives.
            this.fragment.dialog.dismiss();
        }
        return true;
    }
}

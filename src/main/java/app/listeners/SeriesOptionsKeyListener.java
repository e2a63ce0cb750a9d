/*
 * Closes the activity's dialog on Back and returns true for every key, so unlike the episode list
 * listener no key reaches the dialog's default handling.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;

public final class SeriesOptionsKeyListener implements DialogInterface.OnKeyListener {

    public final PlayerActivitySeries activity;

    public SeriesOptionsKeyListener(final PlayerActivitySeries activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.dialog.dismiss();
        }

        return true;
    }
}

package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;

/**
 * Closes the episode list dialog held in episodeListDialog when Back is pressed.
 */
public final class SeriesListKeyListener implements DialogInterface.OnKeyListener {

    public final PlayerActivitySeries activity;

    public SeriesListKeyListener(final PlayerActivitySeries activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.episodeListDialog.dismiss();
        }

        // Only Back is consumed; other keys keep their usual handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

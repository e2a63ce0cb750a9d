/*
 * Click listener for PlayerActivitySeries whose mode is fixed at construction. Mode 0 moves the
 * player forward; every other mode closes the episode list dialog.
 */
package app.listeners;

import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;

/**
 * mode 0 works from the current position plus 10000 ms. Any other mode, such as 1 for the list's
 * close button, dismisses episodeListDialog.
 */
public final class SeriesPlayerClickListener implements View.OnClickListener {

    public final int mode;
    public final PlayerActivitySeries activity;

    public SeriesPlayerClickListener(final PlayerActivitySeries activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(final View view) {

        switch(mode) {

            case 0:
                // No bound is applied: at 95000 ms into a 100000 ms episode, the requested
                // position is 105000 ms, and the player is left to handle it.
                activity.player.seekTo(activity.player.getCurrentPosition() + 10000);
                break;
            // Every mode other than 0 ends up here, not only 1.
            default:
                activity.episodeListDialog.dismiss();
                break;
        }
    }
}

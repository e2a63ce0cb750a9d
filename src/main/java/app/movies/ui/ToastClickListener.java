package app.movies.ui;

import android.view.View;
import android.widget.Toast;

import model.EpisodeItem;

/**
 * Shows the episode title as a short toast, using the owner's context. Both modes do the same
 * thing, and mode only picks the branch.
 */
public final class ToastClickListener implements View.OnClickListener {
    public final int mode;
    public final EpisodeAdapter owner;
    public final EpisodeItem item;

    public ToastClickListener(EpisodeAdapter downloadController, EpisodeItem episodeItem, int i) {
        this.mode = i;
        this.owner = downloadController;
        this.item = episodeItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EpisodeAdapter downloadController = this.owner;
                Toast.makeText(downloadController.context, this.item.title, Toast.LENGTH_SHORT).show();
                return;
            default:
                EpisodeAdapter downloadController2 = this.owner;
                Toast.makeText(downloadController2.context, this.item.title, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

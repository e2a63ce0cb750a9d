/*
 * Shows the episode's title in a short toast on click, using the owning EpisodeAdapter's context.
 */
package app.movies.ui;

import android.view.View;
import android.widget.Toast;

import model.EpisodeItem;

public final class ToastClickListener implements View.OnClickListener {
    public final int mode;
    public final EpisodeAdapter owner;
    public final EpisodeItem item;

    public ToastClickListener(EpisodeAdapter owner, EpisodeItem item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both branches show the same toast, so the mode value does not change the result.
        switch (this.mode) {
            case 0:
                Toast.makeText(this.owner.context, this.item.title, Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(this.owner.context, this.item.title, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

/*
 * Same two-way click handling as the home listeners, but bound to a TvSeriesFragment. Mode 0
 * launches a screen; every other mode closes that fragment's ratingDialog.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivityMost;

/**
 * mode 0 opens ActivityMost from the most watched row.
 * Any other mode is the rating dialog's button and dismisses that dialog.
 */
public final class MostWatchClickListener implements View.OnClickListener {
    public final int mode;
    public final TvSeriesFragment fragment;

    public MostWatchClickListener(TvSeriesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ActivityMost.class));
                return;
            default:
                // Reads the fragment's ratingDialog at click time, so it must have been built by
                // then.
                this.fragment.ratingDialog.dismiss();
                return;
        }
    }
}

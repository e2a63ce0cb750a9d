/*
 * Bound to a TvSeriesFragment, this handler either opens the latest series screen or closes the
 * fragment's ratingDialog, depending on the mode given at construction.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivityLatestSeries;

/**
 * mode 0 opens ActivityLatestSeries from the new release row.
 * Any other mode is the rating dialog's button and dismisses that dialog.
 */
public final class RatingLaterListener implements View.OnClickListener {
    public final int mode;
    public final TvSeriesFragment fragment;

    public RatingLaterListener(TvSeriesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ActivityLatestSeries.class));
                return;
            default:
                // Every mode except 0 comes here, so ratingDialog must exist when clicked.
                this.fragment.ratingDialog.dismiss();
                return;
        }
    }
}

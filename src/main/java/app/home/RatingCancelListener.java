/*
 * Every click closes the TvSeriesFragment's ratingDialog; onClick ignores the stored mode, so any
 * value behaves the same.
 */
package app.home;

import android.view.View;

/**
 * The series rating dialog's cancel button (mode 1): dismisses the dialog. No caller passes
 * another mode.
 */
public final class RatingCancelListener implements View.OnClickListener {
    public final int mode;
    public final TvSeriesFragment fragment;

    public RatingCancelListener(TvSeriesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.ratingDialog.dismiss();
    }
}

/*
 * Both constructors store their owner in one Object field. onClick checks its runtime type to
 * dismiss either ActivitySetting.dialog or TvSeriesFragment.ratingDialog.
 */
package app.listeners;

import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;

import app.home.TvSeriesFragment;

/**
 * The rating dialog's "never" button: dismisses the owner's rating dialog.
 */
public final class NeverRateClickListener implements View.OnClickListener {
    public final Object target;

    public NeverRateClickListener(ActivitySetting activity) {
        this.target = activity;
    }

    public NeverRateClickListener(TvSeriesFragment fragment) {
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only these two constructors exist, so any target that is not an ActivitySetting is a
        // TvSeriesFragment.
        if (target instanceof ActivitySetting) {
            ((ActivitySetting) target).dialog.dismiss();
        } else {
            ((TvSeriesFragment) target).ratingDialog.dismiss();
        }
    }
}

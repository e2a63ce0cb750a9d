/*
 * Two SettingsFragment buttons share this handler through the mode given at construction. One
 * starts the recent-watch screen; the rest close the fragment's dialog field.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.RecentWatchActivity;

/**
 * mode 0 opens RecentWatchActivity from the recent row.
 * Any other mode is the rating dialog's button and dismisses that dialog.
 */
public final class RatingCancelClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsFragment fragment;

    public RatingCancelClickListener(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), RecentWatchActivity.class));
                return;
            default:
                // Uses SettingsFragment.dialog, not ratingDialog; it must be non-null when
                // clicked.
                this.fragment.dialog.dismiss();
                return;
        }
    }
}

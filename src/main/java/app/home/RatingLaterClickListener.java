/*
 * The mode picks between two SettingsFragment actions on click: opening the watch list screen, or
 * closing the fragment's dialog.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.WatclistActivity;

/**
 * mode 0 opens WatclistActivity from the watch list row.
 * Any other mode is the rating dialog's button and dismisses that dialog.
 */
public final class RatingLaterClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsFragment fragment;

    public RatingLaterClickListener(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), WatclistActivity.class));
                return;
            default:
                // Relies on SettingsFragment.dialog being set before any nonzero-mode click;
                // otherwise it throws NullPointerException.
                this.fragment.dialog.dismiss();
                return;
        }
    }
}

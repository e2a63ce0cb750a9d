/*
 * The mode, fixed when the listener is built, splits one handler across two HomeFragment buttons:
 * starting the search screen, or closing the fragment's ratingDialog.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivityHomeSearch;

/**
 * mode 0 opens ActivityHomeSearch from the search row.
 * Any other mode is the rating dialog's button and dismisses that dialog.
 */
public final class NeverRateListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment fragment;

    public NeverRateListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ActivityHomeSearch.class));
                return;
            default:
                // ratingDialog is read when clicked; a null dialog throws NullPointerException.
                this.fragment.ratingDialog.dismiss();
                return;
        }
    }
}

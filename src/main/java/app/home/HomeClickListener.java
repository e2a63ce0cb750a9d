/*
 * Routes taps on the home screen to HomeFragment by an action id that is fixed when the listener
 * is built.
 */
package app.home;

import android.view.View;
import android.widget.Toast;

/**
 * actionId 0 runs showRatingDialog on the owning fragment. Any other id shows a thank-you toast
 * instead.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final int actionId;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                this.fragment.showRatingDialog();
                return;
            default:
                // The fragment must still be attached here, because its activity serves as the
                // toast context.
                Toast.makeText(this.fragment.getActivity(), "Thank you for submit your review", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

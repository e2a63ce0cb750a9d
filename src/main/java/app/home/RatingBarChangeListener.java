/*
 * Holds the fragment and the dialog's two layouts, and branches on each new rating. A high score
 * opens the app's store listing and closes the dialog. A low score swaps the rate layout for the
 * feedback layout inside the same dialog.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Rating bar of the home rating dialog. Above three stars the store page opens and the dialog
 * closes; otherwise the rate buttons give way to the feedback form.
 */
public final class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final HomeFragment fragment;
    public final LinearLayout feedbackLayout;
    public final LinearLayout rateLayout;

    public RatingBarChangeListener(HomeFragment fragment, LinearLayout feedbackLayout, LinearLayout rateLayout) {
        this.fragment = fragment;
        this.feedbackLayout = feedbackLayout;
        this.rateLayout = rateLayout;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // rating is a float, so 3.0 stays on the feedback path while 3.5 or 4.0 opens the store.
        // fromUser is ignored, so changes made from code branch too.
        if (rating > 3) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName())));
            fragment.ratingDialog.dismiss();
        } else {
            rateLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.VISIBLE);
        }
    }
}

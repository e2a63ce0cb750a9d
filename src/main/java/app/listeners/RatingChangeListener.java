/*
 * Decides what a rating change in the rating dialog does for one of three owners. The public
 * constructors funnel into a private one that stores the owner as an Object, and onRatingChanged
 * tests that object's runtime type to find a Context and the dialog to close. A rating above 3
 * launches an ACTION_VIEW intent for the app's store listing, built from the context's package
 * name, and then dismisses that owner's dialog. A rating of 3 or less swaps rateLayout for
 * feedbackLayout and leaves the dialog open.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;

import app.home.SettingsFragment;
import app.home.TvSeriesFragment;

/**
 * Rating bar of the rating dialog built for ActivitySetting, TvSeriesFragment and
 * SettingsFragment. Above three stars the store page opens and the dialog closes; otherwise the
 * rate buttons give way to the feedback form.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    /**
     * Always an ActivitySetting, TvSeriesFragment or SettingsFragment, because the Object
     * constructor is private. The final else branch in onRatingChanged depends on this and casts
     * without checking.
     */
    public final Object target;
    public final LinearLayout feedbackLayout;
    public final LinearLayout rateLayout;

    public RatingChangeListener(ActivitySetting activity, LinearLayout feedbackLayout, LinearLayout rateLayout) {
        this((Object) activity, feedbackLayout, rateLayout);
    }

    public RatingChangeListener(TvSeriesFragment fragment, LinearLayout feedbackLayout, LinearLayout rateLayout) {
        this((Object) fragment, feedbackLayout, rateLayout);
    }

    public RatingChangeListener(SettingsFragment fragment, LinearLayout feedbackLayout, LinearLayout rateLayout) {
        this((Object) fragment, feedbackLayout, rateLayout);
    }

    private RatingChangeListener(Object target, LinearLayout feedbackLayout, LinearLayout rateLayout) {
        this.target = target;
        this.feedbackLayout = feedbackLayout;
        this.rateLayout = rateLayout;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Strictly greater than 3: 3.5 stars opens the store page, while exactly 3 shows the
        // feedback form. fromUser is not checked, so a rating set from code takes the same paths.
        if (rating > 3) {
            Context context;
            Dialog dialog;
            if (target instanceof ActivitySetting) {
                context = (ActivitySetting) target;
                dialog = ((ActivitySetting) target).dialog;
            } else if (target instanceof TvSeriesFragment) {
                // The fragment must be attached at this point, because getActivity() returns null
                // otherwise and the context is used below without a check.
                context = ((TvSeriesFragment) target).getActivity();
                dialog = ((TvSeriesFragment) target).ratingDialog;
            } else {
                context = ((SettingsFragment) target).getActivity();
                dialog = ((SettingsFragment) target).dialog;
            }
            // The store page is launched before the dismiss, so if startActivity throws, the
            // dialog stays open.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            dialog.dismiss();
        } else {
            rateLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.VISIBLE);
        }
    }
}

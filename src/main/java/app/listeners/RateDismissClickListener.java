/*
 * Click listener that closes ActivitySetting's rating dialog through the activity's dialog field.
 * The mode argument passed to the constructor does not change what a click does.
 */
package app.listeners;

import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;

/**
 * The rating dialog's Later and Cancel buttons: each dismisses the dialog.
 */
public final class RateDismissClickListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public RateDismissClickListener(ActivitySetting activity, int mode) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}

package app.listeners;

import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;

/**
 * The rating dialog's Cancel button: it dismisses the dialog.
 */
public final class RateCancelClickListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public RateCancelClickListener(ActivitySetting activity, int mode) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}

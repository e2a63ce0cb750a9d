package app.listeners;

import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;

/**
 * The rating dialog's Later button: it dismisses the dialog.
 */
public final class RateLaterClickListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public RateLaterClickListener(ActivitySetting activity, int mode) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}

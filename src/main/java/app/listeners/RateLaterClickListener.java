package app.listeners;

import android.content.Intent;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;
import com.selvatia.gomoviesonline.mainui.activity.WatclistActivity;

/**
 * mode 0 opens WatclistActivity from the watch list row, as its SettingsFragment twin does.
 * Any other mode is the rating dialog's button: it dismisses the dialog.
 */
public final class RateLaterClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivitySetting activity;

    public RateLaterClickListener(ActivitySetting activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.startActivity(new Intent(this.activity, WatclistActivity.class));
                return;
            default:
                this.activity.dialog.dismiss();
                return;
        }
    }
}

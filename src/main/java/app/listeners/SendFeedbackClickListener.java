package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;
import com.selvatia.gomoviesonline.mainui.activity.ActivityPrivacy;

/**
 * mode 0 opens ActivityPrivacy from the privacy row, as its SettingsFragment twin does.
 * Any other mode is the rating dialog's button: it thanks the user.
 */
public final class SendFeedbackClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivitySetting activity;

    public SendFeedbackClickListener(ActivitySetting activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.startActivity(new Intent(this.activity, ActivityPrivacy.class));
                return;
            default:
                Toast.makeText(this.activity, "Thank you for submit your review", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

/*
 * Click listener for the Send button of ActivitySetting's rating dialog. A click only shows a
 * short thank-you toast and does not close the dialog. The mode argument does not change the
 * result.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;

/**
 * The rating dialog's Send button: it thanks the user.
 */
public final class SendFeedbackClickListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public SendFeedbackClickListener(ActivitySetting activity, int mode) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(this.activity, "Thank you for submit your review", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Branches on the action id fixed at construction. One path starts the privacy screen through a
 * static helper that logs each launch. The other only shows a toast in the SettingsFragment's
 * context.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selvatia.gomoviesonline.mainui.activity.ActivityPrivacy;
import com.safedk.android.utils.Logger;

/**
 * actionId 0 opens the privacy screen. Any other id shows a thank-you toast.
 */
public final class RatingFeedbackClickListener implements View.OnClickListener {
    public final int actionId;
    public final SettingsFragment fragment;

    public RatingFeedbackClickListener(SettingsFragment settingsFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // Goes through startFragmentActivity rather than calling startActivity directly,
                // so the launch is logged first.
                startFragmentActivity(this.fragment, new Intent(this.fragment.getActivity(), ActivityPrivacy.class));
                return;
            default:
                // The toast is shown for every nonzero id; nothing is stored or sent.
                Toast.makeText(this.fragment.getContext(), "Thank you for submit your review", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        // The log line is written even when the intent turns out to be null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Throws if the fragment is no longer attached to an activity.
        fragment.startActivity(intent);
    }
}

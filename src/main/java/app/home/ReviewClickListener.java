/*
 * Click handler tied to a TvSeriesFragment whose behaviour is fixed by an action code given at
 * construction: code 0 opens ActivityMost and every other code shows a thank-you toast. Launches
 * go through startActivityLogged, which records a debug log line before delegating to the
 * fragment.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selvatia.gomoviesonline.mainui.activity.ActivityMost;
import com.safedk.android.utils.Logger;

public final class ReviewClickListener implements View.OnClickListener {
    public final int action;
    public final TvSeriesFragment fragment;

    @Override
    public final void onClick(final View view) {
        // Example: new ReviewClickListener(f, 0) opens the activity, while action 1 or -1 falls to
        // the toast.
        switch (this.action) {
            case 0: {
                // Uses the fragment's context, so the click must arrive while the fragment is
                // attached.
                startActivityLogged(this.fragment, new Intent(this.fragment.getContext(), ActivityMost.class));
                return;
            }
            default: {
                Toast.makeText(this.fragment.getActivity(), "Thank you for submit your review", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    public ReviewClickListener(final TvSeriesFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void startActivityLogged(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}

/*
 * Opens the genre screen for a genre taken from two parallel arrays of ids and names, passing the
 * chosen pair as the "Id" and "name" extras. Index 0 sends the first pair, and any other index
 * sends the pair at element 2.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.GenreActivity;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public final class GenreThirdClickListener implements View.OnClickListener {
    public final ActivitySingle activity;
    public final String[] ids;
    public final String[] names;
    public final int index;

    public GenreThirdClickListener(ActivitySingle activitySingle, String[] ids, String[] names, int index) {
        this.index = index;
        this.activity = activitySingle;
        this.ids = ids;
        this.names = names;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            // A nonzero index reads element 2, so both arrays must hold at least three entries, or
            // the click throws ArrayIndexOutOfBoundsException.
            default: {
                ActivitySingle activitySingle = this.activity;
                String[] genreIds = this.ids;
                String[] genreNames = this.names;
                Objects.requireNonNull(activitySingle);
                Intent intent = new Intent(activitySingle, GenreActivity.class);
                intent.putExtra("Id", genreIds[2]);
                intent.putExtra("name", genreNames[2]);
                safeStartActivity(activitySingle, intent);
                return;
            }
            // Case 0 is the last label, so without a break it simply leaves the switch and runs
            // the element 0 code that follows.
            case 0:
        }
        ActivitySingle activitySingle = this.activity;
        String[] genreIds = this.ids;
        String[] genreNames = this.names;
        Objects.requireNonNull(activitySingle);
        Intent intent = new Intent(activitySingle, GenreActivity.class);
        intent.putExtra("Id", genreIds[0]);
        intent.putExtra("name", genreNames[0]);
        safeStartActivity(activitySingle, intent);
    }

    /**
     * Writes the same fixed log line as the other listeners, then starts the activity unless the
     * intent is null.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

/*
 * Opens the genre screen for one of two genres shown on ActivitySingle. The constructor fixes an
 * index and two parallel arrays of ids and names. On click, index 0 sends the first id/name pair
 * and any other index sends the second pair, both as the "Id" and "name" extras of an intent for
 * GenreActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.GenreActivity;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public final class GenreClickListener implements View.OnClickListener {
    public final ActivitySingle activity;
    public final String[] ids;
    public final String[] names;
    public final int index;

    public GenreClickListener(ActivitySingle activitySingle, String[] ids, String[] names, int index) {
        this.index = index;
        this.activity = activitySingle;
        this.ids = ids;
        this.names = names;
    }

    @Override
    public final void onClick(View view) {
        // Any nonzero index, for example 1 or 5, takes the default branch and reads element 1, so
        // both arrays need at least two entries; index 0 breaks out and reads element 0 below.
        switch (this.index) {
            default: {
                ActivitySingle activitySingle = this.activity;
                String[] genreIds = this.ids;
                String[] genreNames = this.names;
                Objects.requireNonNull(activitySingle);
                Intent intent = new Intent(activitySingle, GenreActivity.class);
                intent.putExtra("Id", genreIds[1]);
                intent.putExtra("name", genreNames[1]);
                safeStartActivity(activitySingle, intent);
                return;
            }
            case 0:
                break;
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
     * Logs a fixed message before every call, then skips the start only when the intent is null;
     * both paths in onClick pass a freshly built intent.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

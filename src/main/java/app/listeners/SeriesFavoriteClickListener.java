/*
 * Handles two buttons on the series activity, chosen by the index given to the constructor. Index
 * 0 toggles the series in the local favourite table and updates the icon and toast to match. Any
 * other index starts the series player on the activity's first episode. Both paths read fields the
 * activity already holds, so a null firstEpisode or favoriteStore makes the matching click throw
 * NullPointerException.
 */
package app.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingleSeries;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public final class SeriesFavoriteClickListener implements View.OnClickListener {
    public final ActivitySingleSeries activity;
    public final int index;

    public SeriesFavoriteClickListener(ActivitySingleSeries activitySingleSeries, int index) {
        this.index = index;
        this.activity = activitySingleSeries;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            default: {
                ActivitySingleSeries activitySingleSeries = this.activity;
                Objects.requireNonNull(activitySingleSeries);
                // Every extra is passed as a String via String.valueOf, so a null field arrives as
                // the text "null" rather than as a missing extra.
                Intent intent = new Intent(activitySingleSeries, PlayerActivitySeries.class);
                String extra = String.valueOf(activitySingleSeries.firstEpisode.tmdbId);
                intent.putExtra("idtmdb", extra);
                extra = String.valueOf(activitySingleSeries.firstEpisode.id);
                intent.putExtra("id_episode", extra);
                // Duration is fixed at "0" here, whereas the share/play listener sends the
                // duration stored in the activity's database.
                extra = "0";
                intent.putExtra("Duration", extra);
                extra = String.valueOf(activitySingleSeries.firstEpisode.url);
                intent.putExtra("url", extra);
                extra = String.valueOf(activitySingleSeries.firstEpisode.title);
                intent.putExtra("title", extra);
                extra = String.valueOf(activitySingleSeries.firstEpisode.season);
                intent.putExtra("season", extra);
                extra = String.valueOf(activitySingleSeries.firstEpisode.episodeNumber);
                intent.putExtra("episode", extra);
                extra = String.valueOf(activitySingleSeries.firstEpisode.poster);
                intent.putExtra("posterseries", extra);
                extra = String.valueOf(activitySingleSeries.firstEpisode.numberSeason);
                intent.putExtra("number_season", extra);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safeStartActivity(activitySingleSeries, intent);
                return;
            }
            case 0:
        }
        ActivitySingleSeries seriesActivity = this.activity;
        Objects.requireNonNull(seriesActivity);
        ContentValues values = new ContentValues();
        int messageId;
        // The stored favourite state decides the direction, so a click on an id that is already
        // stored deletes it instead of inserting a duplicate row.
        if (seriesActivity.favoriteStore.isFavourite(seriesActivity.seriesId)) {
            SQLiteDatabase database = seriesActivity.favoriteStore.getWritableDatabase();
            // The id is bound as a query parameter rather than joined into the SQL text.
            database.execSQL("DELETE FROM  favourite  WHERE id = ?", new Object[]{seriesActivity.seriesId});
            database.close();
            seriesActivity.favoriteIcon.setImageResource(R.drawable.baseline_add_24);
            seriesActivity.favoriteIcon.setColorFilter(seriesActivity.getResources().getColor(R.color.grey_10));
            messageId = R.string.mylist_remove;
        } else {
            // Stores the id, title, poster path, backdrop path and TMDB id; SQLiteDatabase.insert
            // returns -1 on a failed insert instead of throwing, and the icon and toast below
            // change either way.
            values.put("id", seriesActivity.seriesId);
            values.put("title", seriesActivity.title);
            values.put("imagetmdb", seriesActivity.posterPath);
            values.put("bgtmdb", seriesActivity.backdropPath);
            values.put("TMDBId", seriesActivity.tmdbId);
            seriesActivity.favoriteStore.getWritableDatabase().insert("favourite", null, values);
            seriesActivity.favoriteIcon.setImageResource(R.drawable.baseline_check_24);
            seriesActivity.favoriteIcon.setColorFilter(seriesActivity.getResources().getColor(R.color.colorAccent));
            messageId = R.string.mylist_add;
        }
        // messageId was set in whichever branch ran, so the toast reports either removal or
        // addition.
        Toast.makeText(seriesActivity, seriesActivity.getString(messageId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs a fixed message, then starts the activity unless the intent is null; onClick always
     * passes a built intent.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

/*
 * Handles two buttons on the series activity, picked by the constructor's index. Index 0 shares a
 * plain-text invitation with a store link for this app's package. Any other index starts the
 * series player at the episode recorded in the activity's database for this series. Both intents
 * are launched through safeStartActivity, which logs before starting.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySingleSeries;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public final class SeriesShareOrPlayClickListener implements View.OnClickListener {
    public final ActivitySingleSeries activity;
    public final int index;

    public SeriesShareOrPlayClickListener(ActivitySingleSeries activitySingleSeries, int index) {
        this.index = index;
        this.activity = activitySingleSeries;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            default: {
                ActivitySingleSeries activitySingleSeries = this.activity;
                Objects.requireNonNull(activitySingleSeries);
                Intent intent = new Intent(activitySingleSeries, PlayerActivitySeries.class);
                // The TMDB id, episode id, duration, url, season and episode number are all looked
                // up in the database by the series' tmdbId, while title, poster and season count
                // come from firstEpisode rather than the stored record.
                String extra = String.valueOf(activitySingleSeries.database.getTmdbId(activitySingleSeries.tmdbId));
                intent.putExtra("idtmdb", extra);
                extra = String.valueOf(activitySingleSeries.database.getEpisodeId(activitySingleSeries.tmdbId));
                intent.putExtra("id_episode", extra);
                // Unlike the favourite listener, which always sends "0", this passes the duration
                // value read from the database.
                extra = String.valueOf(activitySingleSeries.database.getDuration(activitySingleSeries.tmdbId));
                intent.putExtra("Duration", extra);
                extra = String.valueOf(activitySingleSeries.database.getUrl(activitySingleSeries.tmdbId));
                intent.putExtra("url", extra);
                extra = String.valueOf(activitySingleSeries.firstEpisode.title);
                intent.putExtra("title", extra);
                extra = String.valueOf(activitySingleSeries.database.getSeason(activitySingleSeries.tmdbId));
                intent.putExtra("season", extra);
                extra = String.valueOf(activitySingleSeries.database.getEpisode(activitySingleSeries.tmdbId));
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
        Activity seriesActivity = this.activity;
        Objects.requireNonNull(seriesActivity);
        Intent intent = new Intent();
        // ACTION_SEND with type text/plain is started directly, without a chooser; if no installed
        // app accepts it, startActivity throws ActivityNotFoundException.
        intent.setAction("android.intent.action.SEND");
        StringBuilder text = new StringBuilder();
        // The package name appended next completes the store link. For example, the package
        // com.selvatia.gomoviesonline gives ...details?id=com.selvatia.gomoviesonline.
        text.append("Watch Movies and TV Shows free, no register require. Install on Play Store now \n https://play.google.com/store/apps/details?id=");
        // getPackageName reads the application id at run time, so the link always names the
        // installed package.
        text.append(seriesActivity.getApplication().getPackageName());
        String shareText = text.toString();
        intent.putExtra("android.intent.extra.TEXT", shareText);
        intent.setType("text/plain");
        safeStartActivity(seriesActivity, intent);
    }

    /**
     * Logs a fixed message, then starts the activity unless the intent is null; both onClick paths
     * pass a built intent.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

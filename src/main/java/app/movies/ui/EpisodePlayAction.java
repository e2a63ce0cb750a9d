/*
 * Ad callback attached to an episode click. Whichever of onShow or onHide the ad code calls, it
 * builds a PlayerActivitySeries intent from the episode's fields, starts it from the adapter's
 * context and then initialises ads. startActivityLogged wraps every launch with a log line and a
 * null-intent guard. The two callbacks are written out in full, so any change to the extras has to
 * be made in both.
 */
package app.movies.ui;

import android.content.Context;
import android.content.Intent;

import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.safedk.android.utils.Logger;

import app.callback.StateCallback;
import model.EpisodeItem;

/**
 * Ad callback for an episode. Both outcomes open PlayerActivitySeries with identical extras, then
 * call initAds.
 */
public class EpisodePlayAction implements StateCallback {
    public final EpisodeAdapter adapter;
    public final EpisodeItem episode;

    @Override
    public void onShow() {
        Intent intent = new Intent(adapter.context, PlayerActivitySeries.class);
        // String.valueOf sends any null field as the text "null".
        intent.putExtra("idtmdb", String.valueOf(episode.tmdbId));
        intent.putExtra("id_episode", String.valueOf(episode.id));
        // Playback always starts from "0", and the subtitle extra is the literal text "null".
        intent.putExtra("Duration", "0");
        intent.putExtra("url", String.valueOf(episode.url));
        intent.putExtra("title", String.valueOf(episode.title));
        // total_episode is sent here, but EpisodeResumeAction does not send it.
        intent.putExtra("total_episode", String.valueOf(episode.totalEpisodes));
        intent.putExtra("season", String.valueOf(episode.season));
        intent.putExtra("episode", String.valueOf(episode.episodeNumber));
        intent.putExtra("posterseries", String.valueOf(episode.poster));
        intent.putExtra("number_season", String.valueOf(episode.numberSeason));
        intent.putExtra("Subtitle", "null");
        // Both paths add the same flag before starting the activity from the adapter's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityLogged(adapter.context, intent);
        // Unlike MoviePlayerLauncher, ads are initialised here after the player has started.
        MainActivity.initAds(adapter.context);
    }

    @Override
    public void onHide() {
        // The same as onShow, extra for extra, including the trailing initAds; the two bodies must
        // be kept in step.
        Intent intent = new Intent(adapter.context, PlayerActivitySeries.class);
        intent.putExtra("idtmdb", String.valueOf(episode.tmdbId));
        intent.putExtra("id_episode", String.valueOf(episode.id));
        intent.putExtra("Duration", "0");
        intent.putExtra("url", String.valueOf(episode.url));
        intent.putExtra("title", String.valueOf(episode.title));
        intent.putExtra("total_episode", String.valueOf(episode.totalEpisodes));
        intent.putExtra("season", String.valueOf(episode.season));
        intent.putExtra("episode", String.valueOf(episode.episodeNumber));
        intent.putExtra("posterseries", String.valueOf(episode.poster));
        intent.putExtra("number_season", String.valueOf(episode.numberSeason));
        intent.putExtra("Subtitle", "null");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityLogged(adapter.context, intent);
        MainActivity.initAds(adapter.context);
    }

    /**
     * The episode is held by reference, and its fields are read only when a callback runs, not
     * when this object is built.
     */
    public EpisodePlayAction(EpisodeAdapter adapter, EpisodeItem episode) {
        this.adapter = adapter;
        this.episode = episode;
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivityLogged(Context context, Intent intent) {
        // The log line is written on every call, including calls that then return because the
        // intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Only the intent is checked; context is used directly and must be non-null.
        context.startActivity(intent);
    }
}

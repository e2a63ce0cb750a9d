/*
 * Ad callback that resumes an episode. Both callbacks build a PlayerActivitySeries intent from the
 * episode's fields plus the saved duration, and start it through safeStartActivity. It differs
 * from EpisodePlayAction in three ways: Duration carries the stored position instead of 0,
 * total_episode is not sent, and no ad initialisation follows the launch.
 */
package app.movies.ui;

import android.content.Context;
import android.content.Intent;

import app.callback.StateCallback;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.safedk.android.utils.Logger;
import model.EpisodeItem;

/**
 * Opens the series player for one episode at the given duration. onShow and onHide build the same
 * intent.
 */
public class EpisodeResumeAction implements StateCallback {
    public final EpisodeAdapter adapter;
    public final EpisodeItem episode;
    /**
     * Saved playback position as text, passed in by EpisodeResumeClickListener and copied into the
     * intent unchanged.
     */
    public final String duration;

    public EpisodeResumeAction(EpisodeAdapter adapter, EpisodeItem episode, String duration) {
        this.adapter = adapter;
        this.episode = episode;
        this.duration = duration;
    }

    @Override
    public void onShow() {
        Intent intent = new Intent(adapter.context, PlayerActivitySeries.class);
        // String.valueOf turns every missing field into the text null rather than leaving the
        // extra out, so each of these keys is always present.
        intent.putExtra("idtmdb", String.valueOf(episode.tmdbId));
        intent.putExtra("id_episode", String.valueOf(episode.id));
        // duration is passed as given, unlike the other extras, so a null stays null rather than
        // becoming "null".
        intent.putExtra("Duration", duration);
        intent.putExtra("url", String.valueOf(episode.url));
        intent.putExtra("title", String.valueOf(episode.title));
        // There is no total_episode extra on this path, so a reader of that key gets null for
        // resumed episodes.
        intent.putExtra("season", String.valueOf(episode.season));
        intent.putExtra("episode", String.valueOf(episode.episodeNumber));
        intent.putExtra("posterseries", String.valueOf(episode.poster));
        intent.putExtra("number_season", String.valueOf(episode.numberSeason));
        // Subtitle is always the literal text "null", the same text String.valueOf gives for a
        // missing field.
        intent.putExtra("Subtitle", "null");
        // NEW_TASK lets the launch work even when adapter.context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safeStartActivity(adapter.context, intent);
    }

    @Override
    public void onHide() {
        // A copy of onShow; the two bodies must change together.
        Intent intent = new Intent(adapter.context, PlayerActivitySeries.class);
        intent.putExtra("idtmdb", String.valueOf(episode.tmdbId));
        intent.putExtra("id_episode", String.valueOf(episode.id));
        intent.putExtra("Duration", duration);
        intent.putExtra("url", String.valueOf(episode.url));
        intent.putExtra("title", String.valueOf(episode.title));
        intent.putExtra("season", String.valueOf(episode.season));
        intent.putExtra("episode", String.valueOf(episode.episodeNumber));
        intent.putExtra("posterseries", String.valueOf(episode.poster));
        intent.putExtra("number_season", String.valueOf(episode.numberSeason));
        intent.putExtra("Subtitle", "null");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safeStartActivity(adapter.context, intent);
    }

    // Logs the call and skips it when there is no intent
    public static void safeStartActivity(Context context, Intent intent) {
        // Logged before the null check, so skipped calls are logged too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Reached only with a non-null intent; context is used without a check.
        context.startActivity(intent);
    }
}

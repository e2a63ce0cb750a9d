/*
 * StateCallback that loads an episode into PlayerActivitySeries from a given position. onShow and
 * onHide make the same loadEpisode call, with duration as the third argument and every other
 * argument read from episode.
 */
package app.movies.ui;

import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;

import app.callback.StateCallback;
import model.EpisodeItem;

/**
 * Same as PlayerEpisodeLoadCallback, but it forwards the stored duration instead of "0". Both methods
 * load the episode, so the ad outcome does not affect playback.
 */
public class PlayerEpisodeResumeCallback implements StateCallback {

    /**
     * duration is kept as text and forwarded without parsing, so a negative or non-numeric value
     * reaches loadEpisode as it is.
     */
    public final PlayerEpisodeAdapter adapter; public final EpisodeItem episode; public final String duration;
    @Override
    public void onShow() {
        ((PlayerActivitySeries) adapter.context).loadEpisode(episode.getIdTmdBSeries(), episode.getSeriesCode(), duration, episode.getEpisodeVideo(), episode.getSeriesName(), episode.getSeriesSeason(), episode.getSeriesEps(), episode.getPosterSeries(), episode.getNumberSeason(), episode.getTotalEpisodes());

    }
    @Override
    public void onHide() {
        ((PlayerActivitySeries) adapter.context).loadEpisode(episode.getIdTmdBSeries(), episode.getSeriesCode(), duration, episode.getEpisodeVideo(), episode.getSeriesName(), episode.getSeriesSeason(), episode.getSeriesEps(), episode.getPosterSeries(), episode.getNumberSeason(), episode.getTotalEpisodes());

    }
    /**
     * All three values are fixed at construction, so a later change to the stored position is not
     * seen by this callback.
     */
    public PlayerEpisodeResumeCallback(PlayerEpisodeAdapter adapter, EpisodeItem episode, String duration) { this.adapter = adapter; this.episode = episode; this.duration = duration; }
}

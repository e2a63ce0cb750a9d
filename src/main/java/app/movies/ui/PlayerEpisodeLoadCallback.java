/*
 * StateCallback that starts an episode from the beginning in the series player. onShow and onHide
 * make the same PlayerActivitySeries.loadEpisode call, so the episode loads whichever of the two
 * fires.
 */
package app.movies.ui;

import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;

import app.callback.StateCallback;
import model.EpisodeItem;

/**
 * Both methods load the same episode and always pass "0" as the duration argument. adapter.context
 * must be a PlayerActivitySeries, or the cast throws.
 */
public class PlayerEpisodeLoadCallback implements StateCallback {

    /**
     * adapter supplies only the context to cast. episode supplies every loadEpisode argument
     * except the fixed "0".
     */
    public final PlayerEpisodeAdapter adapter; public final EpisodeItem episode;
    @Override
    public void onShow() {
        ((PlayerActivitySeries) adapter.context).loadEpisode(episode.getIdTmdBSeries(), episode.getSeriesCode(), "0", episode.getEpisodeVideo(), episode.getSeriesName(), episode.getSeriesSeason(), episode.getSeriesEps(), episode.getPosterSeries(), episode.getNumberSeason(), episode.getTotalEpisodes());

    }
    @Override
    public void onHide() {
        ((PlayerActivitySeries) adapter.context).loadEpisode(episode.getIdTmdBSeries(), episode.getSeriesCode(), "0", episode.getEpisodeVideo(), episode.getSeriesName(), episode.getSeriesSeason(), episode.getSeriesEps(), episode.getPosterSeries(), episode.getNumberSeason(), episode.getTotalEpisodes());

    }
    /**
     * Both references are stored as given. A null adapter or episode fails only when a callback
     * runs.
     */
    public PlayerEpisodeLoadCallback(PlayerEpisodeAdapter adapter, EpisodeItem episode) { this.adapter = adapter; this.episode = episode; }
}

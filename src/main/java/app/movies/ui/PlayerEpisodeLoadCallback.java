package app.movies.ui;

import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;

import app.callback.StateCallback;
import model.EpisodeItem;

/**
 * Both methods load the same episode and always pass "0" as the duration argument. player.context
 * must be a PlayerActivitySeries, or the cast throws.
 */
public class PlayerEpisodeLoadCallback implements StateCallback {

    public final PlayerEpisodeAdapter player; public final EpisodeItem series;
    @Override
    public void onShow() {
        ((PlayerActivitySeries) player.context).loadEpisode(series.getIdTmdBSeries(), series.getSeriesCode(), "0", series.getEpisodeVideo(), series.getSeriesName(), series.getSeriesSeason(), series.getSeriesEps(), series.getPosterSeries(), series.getSnumber(), series.getCodSeason());

    }
    @Override
    public void onHide() {
        ((PlayerActivitySeries) player.context).loadEpisode(series.getIdTmdBSeries(), series.getSeriesCode(), "0", series.getEpisodeVideo(), series.getSeriesName(), series.getSeriesSeason(), series.getSeriesEps(), series.getPosterSeries(), series.getSnumber(), series.getCodSeason());

    }
    public PlayerEpisodeLoadCallback(PlayerEpisodeAdapter a, EpisodeItem sf) { this.player = a; this.series = sf; }
}

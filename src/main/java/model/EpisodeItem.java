/*
 * Plain data holder for one episode: public string fields are set directly, and the getters expose
 * them under series-oriented names.
 */
package model;

/**
 * An episode as the season lists, the player and the watch-history tables hold it. id is the
 * episode id, tmdbId the series id, numberSeason the series' number of seasons and season the
 * season the episode belongs to.
 */
public class EpisodeItem {

    public String id, tmdbId, title, description, episodeNumber, season, numberSeason, totalEpisodes;
    public String seasonTitle, seriesTitle, release;
    // Still image and poster (TMDB paths), stream and download links.
    public String image, poster, url, downloadUrl;
    // Watch history: duration is the position reached, fullDuration the length (both in ms).
    public String duration, fullDuration;

    public String getIdTmdBSeries() { return tmdbId; }
    /**
     * Returns the episode id, not the series id; the series id comes from getIdTmdBSeries.
     */
    public String getSeriesCode() { return id; }
    public String getEpisodeVideo() { return url; }
    public String getSeriesName() { return seriesTitle; }
    public String getSeriesSeason() { return season; }
    public String getSeriesEps() { return episodeNumber; }
    public String getPosterSeries() { return poster; }
    public String getNumberSeason() { return numberSeason; }
    public String getTotalEpisodes() { return totalEpisodes; }
}

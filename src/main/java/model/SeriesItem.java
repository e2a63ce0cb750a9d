/*
 * Mutable data holder for one series. It is filled through setters whose names follow the reply
 * keys, and read back through getters named after the series. Counts, ratings and badge flags are
 * all strings, so any comparison on them is textual unless parsed.
 */
package model;

/**
 * A series as the lists, the detail screen and the series favourites hold it. The badge flags
 * newEpisode, newSeason and newAdded are "1" when on.
 */
public class SeriesItem {

    /**
     * The int list id is kept apart from the string tmdbId, which getTmdbId returns.
     */
    public int id;
    public String title, year, rating, rated, runtime, description, numberSeason, tmdbId;
    // Poster, backdrop, the slider backdrop and the logo (TMDB paths).
    public String posterPath, backdrop, slideImagePath, logoPath;
    public String newEpisode, newSeason, newAdded;

    public void setId(int id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setYear(String year) { this.year = year; }
    public void setRating(String rating) { this.rating = rating; }
    public void setId_tmdb(String tmdbId) { this.tmdbId = tmdbId; }
    public void setPoster(String posterPath) { this.posterPath = posterPath; }
    public void setBackdrop(String backdrop) { this.backdrop = backdrop; }
    /**
     * Fills slideImagePath, which no getter returns; readers take the field itself.
     */
    public void setImage_backdrophome(String slideImagePath) { this.slideImagePath = slideImagePath; }
    public void setLogo(String logoPath) { this.logoPath = logoPath; }
    /**
     * The three badge setters store the flag string as given; nothing here checks that it is "1"
     * or anything else.
     */
    public void setNew_stat_ep(String newEpisode) { this.newEpisode = newEpisode; }
    public void setNew_stat_se(String newSeason) { this.newSeason = newSeason; }
    public void setNew_stat_add(String newAdded) { this.newAdded = newAdded; }

    /**
     * The getters cover only id, title, poster, backdrop and tmdbId; the other fields are read
     * directly.
     */
    public int getSeriesId() { return id; }
    public String getSeriesName() { return title; }
    public String getSeriesPoster() { return posterPath; }
    public String getBackdrop() { return backdrop; }
    public String getTmdbId() { return tmdbId; }
}

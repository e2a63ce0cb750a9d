/*
 * Mutable data holder for one movie. Screens fill the public fields directly or through setters,
 * then read them back through getters whose names often differ from the fields. Any field a reply
 * does not carry stays null, or 0 for id, so every reader must allow for gaps.
 */
package model;

/**
 * A movie as the lists, the detail screen and the movie tables hold it. Every screen fills only
 * the fields its reply carries.
 */
public class MovieItem {

    /**
     * This is the only numeric field; it stays 0 until set.
     */
    public int id;
    public String title, year, rating, rated, runtime, description, stars, genre, country, writer, director;
    // Poster, backdrop, the home backdrop and the logo (TMDB paths).
    public String imageTmdb, bgTmdb, trendingImage, logoPath;
    // The stream file, the download link and the played (or favourite) url.
    public String urlFile, download, url, embed;
    public String subtitle, subtitleList, categoryName, categoryId, imdbId, collectionId;
    // Watch history: duration is the position reached, fullDuration the length (both in ms).
    public String duration, fullDuration;

    public void setId(int id) { this.id = id; }
    /**
     * Writes the movie title despite the channel wording; getMovieTitle reads the same field.
     */
    public void setChannelTitle(String title) { this.title = title; }
    public void setYear(String year) { this.year = year; }
    public void setImdbRating(String rating) { this.rating = rating; }
    public void setImageTmdb(String imageTmdb) { this.imageTmdb = imageTmdb; }
    public void setImageBackdrop(String bgTmdb) { this.bgTmdb = bgTmdb; }
    /**
     * Fills trendingImage, which getMovieCover returns, so the home backdrop and the cover are one
     * value.
     */
    public void setImageBackdropHome(String trendingImage) { this.trendingImage = trendingImage; }
    public void setLogo(String logoPath) { this.logoPath = logoPath; }
    public void setLinkfile(String urlFile) { this.urlFile = urlFile; }
    public void setDownload(String download) { this.download = download; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public int getMovieId() { return id; }
    public String getMovieTitle() { return title; }
    public String getMovieYear() { return year; }
    public String getMoviestars() { return stars; }
    public String getMovieRating() { return rating; }
    public String getMovieRated() { return rated; }
    public String getMovieCountry() { return country; }
    public String getMovieWritter() { return writer; }
    /**
     * Returns url, the played or favourite address, not urlFile; the stream file comes from
     * getFileVideo.
     */
    public String getMovieVideo() { return url; }
    public String getImageTMDB() { return imageTmdb; }
    public String getFileVideo() { return urlFile; }
    /**
     * Returns embed, the only accessor for that field in this class.
     */
    public String getAlternative() { return embed; }
    public String getMovieRuntime() { return runtime; }
    public String getMovieSubtitle() { return subtitle; }
    public String getMovieGenre() { return genre; }
    public String getMovieDirector() { return director; }
    public String getMoviePlot() { return description; }
    /**
     * Returns categoryId, not categoryName; categoryName has a setter here but no getter, so
     * readers take the field directly.
     */
    public String getMovieCatergory() { return categoryId; }
    public String getSubtitlelist() { return subtitleList; }
    public String getMovieCover() { return trendingImage; }
    public String getMovieLogo() { return logoPath; }
    /**
     * The lower-case name differs from the setter setImageBackdrop, yet both use bgTmdb.
     */
    public String getbackdrop() { return bgTmdb; }
}

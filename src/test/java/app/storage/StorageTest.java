package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.EpisodeItem;
import model.MovieItem;
import model.SearchHistoryItem;
import model.SeriesItem;
import model.SubtitleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the app's SQLite tables, written the way the screens write them. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void insert(SQLiteOpenHelper db, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        db.getWritableDatabase().insert(table, null, values);
    }

    @Test
    public void movieFavouritesAddCheckRemove() {
        MovieFavouritesDb db = new MovieFavouritesDb(context);
        insert(db, "favourite", "id", 42, "title", "Movie", "imagetmdb", "/p.jpg", "urlfile", "f.mp4", "cat_id", "3");
        assertTrue(db.isFavourite("42"));
        assertFalse(db.isFavourite("43"));
        MovieItem item = db.getFavourites().get(0);
        assertEquals("Movie /p.jpg f.mp4 3", item.title + " " + item.imageTmdb + " " + item.urlFile + " " + item.categoryId);
        db.removeFavourite("42");
        assertFalse(db.isFavourite("42"));
        assertTrue(db.getFavourites().isEmpty());
    }

    @Test
    public void seriesFavouritesAddCheckRemove() {
        SeriesFavouritesDb db = new SeriesFavouritesDb(context);
        insert(db, "favourite", "id", 7, "title", "Show", "imagetmdb", "/p.jpg", "bgtmdb", "/b.jpg", "TMDBId", "1399");
        assertTrue(db.isFavourite("7"));
        SeriesItem item = db.getFavourites().get(0);
        assertEquals("Show /p.jpg /b.jpg 1399", item.title + " " + item.posterPath + " " + item.backdrop + " " + item.tmdbId);
        // SeriesFavoriteClickListener removes with this statement.
        db.getWritableDatabase().execSQL("DELETE FROM  favourite  WHERE id = ?", new Object[]{"7"});
        assertFalse(db.isFavourite("7"));
    }

    @Test
    public void recentMovieProgressReadBackById() {
        RecentMovieDbHelper db = new RecentMovieDbHelper(context);
        insert(db, "recentwatch", "idmovie", 5, "title", "Movie", "durationmovie", 30000, "fulldurationmovie", 120000, "url", "f.mp4");
        assertEquals("30000", db.getDuration("5"));
        MovieItem item = db.getRecentMovies().get(0);
        assertEquals("5 30000 120000 f.mp4", item.id + " " + item.duration + " " + item.fullDuration + " " + item.url);
        db.deleteMovie("5");
        assertTrue(db.getRecentMovies().isEmpty());
    }

    @Test
    public void recentSeriesAndEpisodeProgressReadBackById() {
        RecentSeriesDbHelper series = new RecentSeriesDbHelper(context);
        insert(series, "recentwatchseries", "id_tmdb", 1399, "title", "Show", "url", "e.mp4", "image", "/p.jpg",
                "id_episode", "11", "episode", "2", "season", "1", "number_season", "3",
                "durationmovie", 60000, "fulldurationmovie", 2700000);
        assertEquals("1 2 11 60000 e.mp4", series.getSeason("1399") + " " + series.getEpisode("1399") + " "
                + series.getEpisodeId("1399") + " " + series.getDuration("1399") + " " + series.getUrl("1399"));
        EpisodeItem item = series.getRecentSeries().get(0);
        assertEquals("Show 1399 11 2 /p.jpg 60000 2700000", item.seriesTitle + " " + item.tmdbId + " " + item.id + " "
                + item.episodeNumber + " " + item.poster + " " + item.duration + " " + item.fullDuration);
        series.deleteSeries("1399");
        assertTrue(series.getRecentSeries().isEmpty());

        RecentEpisodeDbHelper episodes = new RecentEpisodeDbHelper(context);
        insert(episodes, "recentwatch", "id_episode", 11, "title", "Pilot", "durationmovie", 60000, "fulldurationmovie", 2700000);
        assertEquals("60000/2700000", episodes.getDuration("11") + "/" + episodes.getFullDuration("11"));
        assertEquals("11", episodes.getRecentEpisodes().get(0).id);
        episodes.deleteEpisode("11");
        assertTrue(episodes.getRecentEpisodes().isEmpty());
    }

    @Test
    public void searchHistoryNewestFirstAtMostTen() {
        SearchHistoryDbHelper db = new SearchHistoryDbHelper(context);
        for (int i = 1; i <= 12; i++) {
            insert(db, "historysearch", "title", "q" + i);
        }
        ArrayList<SearchHistoryItem> history = db.getSearchHistory();
        assertEquals(10, history.size());
        assertEquals("q12", history.get(0).query);
        assertEquals("q3", history.get(9).query);
    }

    @Test
    public void subtitleTableCountsListsAndClears() {
        SubtitleDbHelper db = new SubtitleDbHelper(context);
        insert(db, "subtitle", "id", 0, "title", "English", "url", "a.srt");
        insert(db, "subtitle", "id", 1, "title", "French", "url", "b.srt");
        assertEquals(2, db.getSubtitleCount());
        SubtitleItem first = db.getSubtitles().get(0);
        assertEquals("English a.srt", first.title + " " + first.url);
        db.clearSubtitles();
        assertEquals(0, db.getSubtitleCount());
    }
}

/*
 * Writes rows straight into the app's SQLite helpers and download repository, then reads them back
 * through the helpers' own queries. It covers search-history order and limit, resume lookups for
 * movies, episodes and series, and segment saving. MyListsTest.insert takes a helper, a table name
 * and then alternating column names and values.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.selvatia.gomoviesonline.mainui.activity.MyListsTest.insert;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

import m3.SegmentModel;
import model.SearchHistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history's rule, the resume lookups and the download segments, with rows written the way the app writes them. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Robolectric gives each test a fresh application, so each test starts with empty databases.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchHistoryNewestFirstAtMostTen() {
        SearchHistoryDbHelper db = new SearchHistoryDbHelper(context);
        // q1 to q12 are inserted in order; getSearchHistory returns the newest ten, so index 0 is
        // q12, index 9 is q3, and q1 and q2 are dropped.
        for (int i = 1; i <= 12; i++) {
            ContentValues values = new ContentValues();
            values.put("title", "q" + i);
            db.getWritableDatabase().insert("historysearch", null, values);
        }
        ArrayList<SearchHistoryItem> history = db.getSearchHistory();
        assertEquals(10, history.size());
        assertEquals("q12", history.get(0).query);
        assertEquals("q3", history.get(9).query);
    }

    /** A title with no history row has no resume point, even after a lookup of one that has. */
    @Test
    public void resumeLookupsOfUnwatchedTitlesGiveNothing() {
        RecentMovieDbHelper movies = new RecentMovieDbHelper(context);
        insert(movies, "recentwatch", "idmovie", 1, "durationmovie", 30000, "fulldurationmovie", 120000);
        // getDuration returns the stored value as a string, "30000", and null for an id with no
        // row, even right after a lookup that found a row.
        assertEquals("30000", movies.getDuration("1"));
        assertNull(movies.getDuration("2"));

        RecentEpisodeDbHelper episodes = new RecentEpisodeDbHelper(context);
        insert(episodes, "recentwatch", "id_episode", 1101, "durationmovie", 40000, "fulldurationmovie", 120000);
        assertEquals("40000", episodes.getDuration("1101"));
        assertEquals("120000", episodes.getFullDuration("1101"));
        assertNull(episodes.getDuration("1102"));
        assertNull(episodes.getFullDuration("1102"));

        RecentSeriesDbHelper series = new RecentSeriesDbHelper(context);
        // Series rows are keyed by id_tmdb and also store an episode; both getDuration and
        // getEpisode give null for 9002, which has no row.
        insert(series, "recentwatchseries", "id_tmdb", 9001, "durationmovie", 60000, "episode", "2");
        assertEquals("60000", series.getDuration("9001"));
        assertNull(series.getDuration("9002"));
        assertNull(series.getEpisode("9002"));
    }

    /** A fresh install has the segment table, and updateSegment stores the segment's progress. */
    @Test
    public void segmentsAreStored() throws Exception {
        DownloadRepository repository = new DownloadRepository(context);
        SegmentModel segment = new SegmentModel();
        segment.id = 1;
        segment.downloadInfoId = "7";
        segment.end = 999;
        segment.progress = 500;
        // Saving the same segment id twice leaves one row holding the later progress, 800, so
        // updateSegment replaces the row instead of adding a second one.
        repository.updateSegment(segment);
        segment.progress = 800;
        repository.updateSegment(segment);
        assertEquals(1, repository.segmentDao.queryForAll().size());
        assertEquals(800, repository.segmentDao.queryForAll().get(0).progress);
        assertEquals("7", repository.segmentDao.queryForAll().get(0).downloadInfoId);
    }
}

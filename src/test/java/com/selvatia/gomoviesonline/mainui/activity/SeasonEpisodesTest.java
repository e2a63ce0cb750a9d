/*
 * Drives the season screen the way a user reaches it: home screen, series row, series page, first
 * season card, and then checks the episode list that opens. openSeasonOne chains
 * SeriesPageTest.openFromHome with a hand-built DetailSeasonEpisode launched from the captured
 * intent, so every test starts from the same activity and the same served data. The tests cover
 * the row text and the player intent a tap starts, the progress read from the recentwatch history
 * table, and that a reused row's download button visibility is set again on every bind.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.download.DownloadManagerHolder;
import app.movies.ui.EpisodeAdapter;
import app.storage.RecentEpisodeDbHelper;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeasonEpisodesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh start has no download manager yet (its singleton outlives a test). */
    @Before
    public void freshDownloadManager() {
        DownloadManagerHolder.instance = null;
    }

    /** Opens Harbor Watch from the series tab, taps its first season and shows the episode list. */
    private RecyclerView openSeasonOne() throws Exception {
        // Reaches this screen only through real taps; under Robolectric each click leaves a
        // started intent instead of a running activity, so every next screen is built by hand from
        // that intent.
        ActivitySingleSeries series = SeriesPageTest.openFromHome("Harbor Watch").get();
        Pages.item(series.findViewById(R.id.rv_season), 0).findViewById(R.id.card_view).performClick();
        Intent intent = Pages.started();
        assertEquals(DetailSeasonEpisode.class.getName(), intent.getComponent().getClassName());
        DetailSeasonEpisode season = Robolectric.buildActivity(DetailSeasonEpisode.class, intent).setup().get();
        // The episode list arrives asynchronously, so this polls until any RecyclerView exists
        // under Container; the accept-all predicate takes whichever list Pages.list finds.
        Start.until(() -> Pages.list(season.findViewById(R.id.Container), rv -> true) != null);
        assertEquals("Season 1 Seasons 1", season.getSupportActionBar().getTitle().toString());
        // Looked up again because the wait's lambda keeps no result.
        return Pages.list(season.findViewById(R.id.Container), rv -> true);
    }

    @Test
    public void seasonEpisodesFromSeasonTap() throws Exception {
        RecyclerView episodes = openSeasonOne();
        // Season 1 has three episodes, and positions 0 to 2 are used across these tests.
        assertEquals(3, episodes.getAdapter().getItemCount());
        View first = Pages.item(episodes, 0);
        assertEquals("Episode 1 : Fog", ((TextView) first.findViewById(R.id.textseason)).getText().toString());
        assertEquals("Release : 2020-03-01", ((TextView) first.findViewById(R.id.textairdate)).getText().toString());

        // a tap plays the episode once the ad gate lets it through
        first.findViewById(R.id.card_view).performClick();
        Intent play = Pages.started();
        assertEquals(PlayerActivitySeries.class.getName(), play.getComponent().getClassName());
        assertEquals("1101", play.getStringExtra("id_episode"));
        // With no history row the player starts at 0, and total_episode carries the adapter count
        // of 3.
        assertEquals("0", play.getStringExtra("Duration"));
        assertEquals("3", play.getStringExtra("total_episode"));
        assertTrue(play.getStringExtra("url").endsWith("/media/episode-1101.wav"));
    }

    @Test
    public void progressAndResume() throws Exception {
        // Seeds history for episode 1102, the second row, before the page opens, so the adapter
        // sees it on its first bind: 1320000 of 2640000 ms watched.
        ContentValues row = new ContentValues();
        row.put("id_episode", 1102);
        row.put("title", "Tide");
        row.put("durationmovie", "1320000");
        row.put("fulldurationmovie", "2640000");
        new RecentEpisodeDbHelper(app).getWritableDatabase().insert("recentwatch", null, row);
        RecyclerView episodes = openSeasonOne();

        View watched = Pages.item(episodes, 1);
        AnimateHorizontalProgressBar bar = watched.findViewById(R.id.animate_progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A row without a history entry keeps its bar hidden.
        assertEquals(View.GONE, Pages.item(episodes, 0).findViewById(R.id.animate_progress_bar).getVisibility());
        // The main looper is advanced 2 s before getProgress is read, so any delayed update of the
        // bar has landed; 1320000 / 2640000 gives the expected 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(50, bar.getProgress());
        watched.findViewById(R.id.card_view).performClick();
        Intent resume = Pages.started();
        assertEquals("1102", resume.getStringExtra("id_episode"));
        // The resume point is 5000 ms before the stored 1320000, so playback restarts a few
        // seconds back.
        assertEquals("1315000", resume.getStringExtra("Duration"));
    }

    /** A row first bound to an episode without a download link and then reused for one with a link shows the button again. */
    @Test
    public void reusedRowShowsTheDownloadButtonAgain() throws Exception {
        RecyclerView episodes = openSeasonOne();
        EpisodeAdapter adapter = (EpisodeAdapter) episodes.getAdapter();
        // Builds a holder directly, outside the list's own recycling, so that one holder can be
        // bound twice in a row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(episodes, 0);
        // Blanking the first episode's link changes only this test's adapter data.
        adapter.episodes.get(0).downloadUrl = "";
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.imgdownload).getVisibility());
        // Rebinding the same holder to episode 2, which still has its link, fails if a bind only
        // ever hides the button and never shows it.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.imgdownload).getVisibility());
    }
}

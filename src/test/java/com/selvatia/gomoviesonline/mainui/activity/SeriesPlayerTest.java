/*
 * Exercises PlayerActivitySeries with ExoPlayer under Robolectric. The player is either reached
 * through real taps (home, series page, season page, episode) or built directly by open with the
 * extras the season page sends. The first test follows one viewing end to end: a subtitle pick, a
 * switch of episode through the in-player list, a seek, then Next, and it checks that both history
 * tables and the series page see the result. The other tests cover the controls (seek buttons,
 * double taps, skip intro, zoom, lock, exit prompt) and the cleanup when a stream fails or too
 * little of an episode is left. The clock, double-tap and exit-dialog helpers come from
 * MoviePlayerTest.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static com.selvatia.gomoviesonline.mainui.activity.MoviePlayerTest.answerExit;
import static com.selvatia.gomoviesonline.mainui.activity.MoviePlayerTest.doubleTap;
import static com.selvatia.gomoviesonline.mainui.activity.MoviePlayerTest.runClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.storage.RecentEpisodeDbHelper;
import app.storage.RecentSeriesDbHelper;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** The series player, started as a tap on an episode of the season page starts it. */
@RunWith(RobolectricTestRunner.class)
public class SeriesPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void episodeFromSeasonPageThenResume() throws Exception {
        ActivityController<ActivitySingleSeries> page = SeriesPageTest.openFromHome("Harbor Watch");
        Pages.item(page.get().findViewById(R.id.rv_season), 0).findViewById(R.id.card_view).performClick();
        // The season card's intent is launched by hand, as every screen is here.
        DetailSeasonEpisode season = Robolectric.buildActivity(DetailSeasonEpisode.class, Pages.started()).setup().get();
        Start.until(() -> Pages.list(season.findViewById(R.id.Container), rv -> true) != null);
        Pages.item(Pages.list(season.findViewById(R.id.Container), rv -> true), 0).findViewById(R.id.card_view).performClick();
        Intent play = Pages.started();
        PlayerActivitySeries player = Robolectric.buildActivity(PlayerActivitySeries.class, play).setup().get();

        assertEquals("Fog", Pages.text(player, R.id.titlemov));
        assertEquals("Season 1, Episode 1", Pages.text(player, R.id.titlesubmov));
        // The media source plays the url extra exactly as the season page passed it.
        assertEquals(Uri.parse(play.getStringExtra("url")), player.mediaSource.getMediaItem().playbackProperties.uri);
        // the backend's subtitles for the episode and the season's episodes arrive
        Start.until(() -> PlayerActivitySeries.subtitles.size() == 1 && player.episodes.size() == 3);
        player.subtitleLayout.performClick();
        RecyclerView subtitles = player.dialog.findViewById(R.id.rv_subtitle);
        assertEquals(1, subtitles.getAdapter().getItemCount());
        View english = Pages.item(subtitles, 0);
        assertEquals("English", ((TextView) english.findViewById(R.id.textjudul)).getText().toString());
        english.findViewById(R.id.card_view).performClick();
        assertEquals("Load English Subtitles", ShadowToast.getTextOfLatestToast());
        // Choosing a subtitle points subtitleUrl at that episode's .srt file and closes the
        // dialog.
        assertTrue(player.subtitleUrl.endsWith("/sub/s1e1_en.srt"));
        assertFalse(player.dialog.isShowing());

        // the episode list: picking episode 2 plays it here, through the ad gate
        player.episodeListLayout.performClick();
        // The episode-list dialog reuses the rv_subtitle list id.
        RecyclerView list = player.episodeListDialog.findViewById(R.id.rv_subtitle);
        assertEquals(3, list.getAdapter().getItemCount());
        Pages.item(list, 1).findViewById(R.id.card_view).performClick();
        // Switching episodes is asynchronous, so the test waits for both the new stream url and
        // its 480000 ms duration before checking the title.
        Start.until(() -> player.streamUrl.endsWith("/media/episode-1102.wav") && player.player.getDuration() == 480000);
        assertEquals("Season 1, Episode 2", Pages.text(player, R.id.titlesubmov));
        assertEquals(480000, player.player.getDuration());
        assertFalse(player.episodeListDialog.isShowing());

        // to 0:30 on the time bar, 10 s on, then Next: it stops there and both history tables hold episode 2 at
        // 0:40; the series page and the episode list read them back
        player.player.seekTo(30000);
        player.forwardButton.performClick();
        player.nextEpisodeLayout.performClick();
        assertEquals(Player.STATE_IDLE, player.player.getPlaybackState());
        // Episode history is keyed by the episode id 1102. Series history is looked up by 9001 and
        // also records the episode id, both holding 30000 + 10000 = 40000.
        assertEquals("40000", new RecentEpisodeDbHelper(app).getDuration("1102"));
        assertEquals("40000", new RecentSeriesDbHelper(app).getDuration("9001"));
        assertEquals("1102", new RecentSeriesDbHelper(app).getEpisodeId("9001"));
        // The series page reads history on resume, so it is paused and resumed to show S1:E2.
        page.pause().resume();
        assertEquals("Resume S1:E2", Pages.text(page.get(), R.id.playmovi));
        player.episodeListLayout.performClick();
        RecyclerView again = player.episodeListDialog.findViewById(R.id.rv_subtitle);
        // Reopening the episode list binds it from the saved history again, so only episode 2
        // shows a bar.
        assertEquals(View.GONE, Pages.item(again, 0).findViewById(R.id.animate_progress_bar).getVisibility());
        assertEquals(View.VISIBLE, Pages.item(again, 1).findViewById(R.id.animate_progress_bar).getVisibility());
    }

    @Test
    public void skipIntroSeekZoomLock() throws Exception {
        // Opening with Duration 60000 starts playback at or past that point.
        PlayerActivitySeries player = open("1102", "60000");
        assertTrue(player.player.getCurrentPosition() >= 60000);
        // Seeks are checked only once the 480000 ms duration is known, that is, once the media has
        // loaded.
        Start.until(() -> player.player.getDuration() == 480000);
        // Each control moves 10000 ms from at and the opposite one undoes it, so the position
        // returns to at after each pair.
        long at = player.player.getCurrentPosition();
        player.forwardButton.performClick();
        assertEquals(at + 10000, player.player.getCurrentPosition());
        player.rewindButton.performClick();
        assertEquals(at, player.player.getCurrentPosition());
        // A double tap at three quarters of the width skips forward and one at a quarter skips
        // back, both by 10000 ms.
        doubleTap(player.playerView, player.screenWidth * 3 / 4);
        assertEquals(at + 10000, player.player.getCurrentPosition());
        doubleTap(player.playerView, player.screenWidth / 4);
        assertEquals(at, player.player.getCurrentPosition());

        // skip intro jumps to 2:05 and goes away
        player.skipButton.performClick();
        assertEquals(125000, player.player.getCurrentPosition());
        assertEquals(View.GONE, player.skipButton.getVisibility());

        // The zoom control toggles between zoom and fit.
        player.zoomButtonLayout.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.playerView.getResizeMode());
        player.zoomButtonLayout.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.playerView.getResizeMode());
        // Locking makes the player's root invisible, keeping its space, and shows the locked
        // layout; the lock icon there brings the root back.
        player.unlockIcon.performClick();
        assertEquals(View.INVISIBLE, player.playerRoot.getVisibility());
        assertEquals(View.VISIBLE, player.lockedLayout.getVisibility());
        player.lockIcon.performClick();
        assertEquals(View.VISIBLE, player.playerRoot.getVisibility());
        assertEquals("Screen Unlock", ShadowToast.getTextOfLatestToast());
        // Back asks for confirmation; answerExit(true) accepts it, after which the activity is
        // finishing.
        player.onBackPressed();
        answerExit(true);
        assertTrue(player.isFinishing());
    }

    @Test
    public void loadErrorAndFinishedEpisode() throws Exception {
        // an episode stream the server doesn't have: the error text shows
        PlayerActivitySeries broken = open("9999", "0");
        // runClock advances time until the error text shows; by then the loading bar is invisible.
        runClock(() -> broken.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, broken.errorText.getVisibility());
        assertEquals(View.INVISIBLE, broken.loadingBar.getVisibility());

        // with under 5 minutes left (a 3 s stream) leaving removes the episode's and the series' rows
        ContentValues episode = new ContentValues();
        episode.put("id_episode", "1101");
        episode.put("durationmovie", "65000");
        episode.put("fulldurationmovie", "2700000");
        new RecentEpisodeDbHelper(app).getWritableDatabase().insert("recentwatch", null, episode);
        // The series row copies the episode row's values and adds id_tmdb 9001, the same value
        // open passes as idtmdb.
        ContentValues series = new ContentValues(episode);
        series.put("id_tmdb", "9001");
        new RecentSeriesDbHelper(app).getWritableDatabase().insert("recentwatchseries", null, series);
        PlayerActivitySeries shortOne = open("1101", "0");
        // The served stream for 1101 lasts 3000 ms, so well under 5 minutes remain wherever
        // playback is, and the stored 65000 lies past its end.
        Start.until(() -> shortOne.player.getDuration() == 3000);
        shortOne.onBackPressed();
        answerExit(true);
        assertTrue(shortOne.isFinishing());
        // Null from both lookups shows the rows were deleted, not just updated.
        assertNull(new RecentEpisodeDbHelper(app).getDuration("1101"));
        assertNull(new RecentSeriesDbHelper(app).getTmdbId("9001"));
    }

    /** The player with the extras the season page sends for an episode of Harbor Watch season 1. */
    private PlayerActivitySeries open(String episode, String duration) throws Exception {
        // The server is started before the intent is built; the url points at StandInServer.HOST
        // on port 18080.
        StandInServer.start();
        // Only id_episode, Duration, url and title follow the arguments; the extras always say
        // season 1, episode 2, with three episodes and the same poster.
        Intent intent = new Intent(app, PlayerActivitySeries.class).putExtra("idtmdb", "9001").putExtra("id_episode", episode)
                .putExtra("Duration", duration).putExtra("url", "http://" + StandInServer.HOST + ":18080/media/episode-" + episode + ".wav")
                .putExtra("title", "Episode " + episode).putExtra("total_episode", "3").putExtra("season", "1")
                .putExtra("episode", "2").putExtra("posterseries", "/s1s1.jpg").putExtra("number_season", "2").putExtra("Subtitle", "null");
        return Robolectric.buildActivity(PlayerActivitySeries.class, intent).setup().get();
    }
}

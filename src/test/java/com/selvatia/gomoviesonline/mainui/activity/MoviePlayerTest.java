/*
 * Exercises PlayerActivity against StandInServer, which serves one stream per movie id, each with
 * a known length. Tests reach the player either through the movie page's Play card or through
 * open, which builds the same extras directly. They check the media source and duration, seeking
 * by buttons and double taps, zoom and screen lock, and how PlayerActivityListener maps player
 * states to views. They also check the exit dialog and what the player writes to or removes from
 * recentwatch on exit. runClock, answerExit and doubleTap drive the looper clock, the dialog and
 * the gesture detector that playback and the activity wait on.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.movies.ui.HomeMovieAdapter;
import app.listeners.PlayerActivityListener;
import app.storage.RecentMovieDbHelper;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGestureDetector;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** The movie player, started as the movie page's Play card starts it (the stand-in serves the stream as silent WAV). */
@RunWith(RobolectricTestRunner.class)
public class MoviePlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playFromMoviePageThenResume() throws Exception {
        ActivityController<ActivitySingle> page = Robolectric.buildActivity(ActivitySingle.class,
                Pages.tapRowItem(Pages.home(false), HomeMovieAdapter.class, "Harbor Lights")).setup();
        ActivitySingle movie = page.get();
        // Play is pressed only once the page has set currentChannel.
        Start.until(() -> movie.currentChannel != null);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        movie.findViewById(R.id.playmovie).performClick();
        Intent play = Pages.started();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();

        // the player gets a progressive source for the stream URL and learns its length (8 min)
        assertEquals("Harbor Lights", Pages.text(player, R.id.titlemov));
        assertTrue(player.mediaSource instanceof ProgressiveMediaSource);
        // The source's URI must be exactly the furl extra the page sent.
        assertEquals(Uri.parse(play.getStringExtra("furl")), player.mediaSource.getMediaItem().playbackProperties.uri);
        // 480000 ms is 8 minutes. The length is only known after the stream has been prepared, so
        // the test waits for it.
        Start.until(() -> player.player.getDuration() == 480000);
        assertEquals(480000, player.player.getDuration());

        // to 0:30 on the time bar, 10 s on, then out through the exit dialog: the page offers Resume from 0:40
        player.player.seekTo(30000);
        // seekTo 30000 plus the forward button's 10000 gives 40000, the position stored on exit
        // and offered as Resume.
        player.forwardButton.performClick();
        player.onBackPressed();
        answerExit(true);
        assertTrue(player.isFinishing());
        // The position is stored as a string, keyed by the page's movieId.
        assertEquals("40000", new RecentMovieDbHelper(app).getDuration(movie.movieId));
        page.pause().resume();
        assertEquals(app.getString(R.string.resume), Pages.text(movie, R.id.playmovi));
        movie.findViewById(R.id.playmovie).performClick();
        Intent resume = Pages.started();
        assertEquals("40000", resume.getStringExtra("Duration"));
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, resume).setup().get();
        // At least 40000, because playback may already have moved past the start position.
        assertTrue(again.player.getCurrentPosition() >= 40000);

        // the subtitle list is the movie's Subtitle extra, stored by the page; a row loads it next to the movie
        again.subtitleLayout.performClick();
        // The subtitle dialog is a field of the activity, so its list is reached through
        // again.dialog.
        RecyclerView subtitles = again.dialog.findViewById(R.id.rv_subtitle);
        // The two rows come from the Subtitle extra that the page stored. Row 0 is English.
        assertEquals(2, subtitles.getAdapter().getItemCount());
        View english = Pages.item(subtitles, 0);
        assertEquals("English", ((TextView) english.findViewById(R.id.textjudul)).getText().toString());
        english.findViewById(R.id.card_view).performClick();
        assertEquals("Load English Subtitles", ShadowToast.getTextOfLatestToast());
        assertTrue(again.subtitleUrl.endsWith("/sub/m1_en.srt"));
        // Choosing a row loads the subtitle, toasts and closes the dialog.
        assertFalse(again.dialog.isShowing());
        again.onBackPressed();
        answerExit(true);
    }

    @Test
    public void seekZoomLockAndPlayerStates() throws Exception {
        // it starts at the Duration extra; the buttons and a double tap on either half step 10 s
        PlayerActivity player = open("1", "60000");
        // open passes Duration 60000, so playback starts at 1:00 or later.
        assertTrue(player.player.getCurrentPosition() >= 60000);
        Start.until(() -> player.player.getDuration() == 480000);
        // at is read only after the duration is known. Forward then rewind, and right then left
        // double taps, must each land back on it exactly.
        long at = player.player.getCurrentPosition();
        player.forwardButton.performClick();
        assertEquals(at + 10000, player.player.getCurrentPosition());
        player.rewindButton.performClick();
        assertEquals(at, player.player.getCurrentPosition());
        // Three quarters of the width is on the right half, which steps forward. One quarter is on
        // the left half, which steps back.
        doubleTap(player.playerView, player.screenWidth * 3 / 4);
        assertEquals(at + 10000, player.player.getCurrentPosition());
        doubleTap(player.playerView, player.screenWidth / 4);
        assertEquals(at, player.player.getCurrentPosition());
        // no stored subtitles: no subtitle button
        assertEquals(View.GONE, player.subtitleLayout.getVisibility());

        player.zoomButtonLayout.performClick();
        // zoomButtonLayout toggles between ZOOM and FIT, so two clicks end on FIT.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.playerView.getResizeMode());
        player.zoomButtonLayout.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.playerView.getResizeMode());

        // Locking makes playerRoot INVISIBLE and shows lockedLayout. lockIcon reverses both and
        // toasts Screen Unlock.
        player.unlockIcon.performClick();
        assertEquals(View.INVISIBLE, player.playerRoot.getVisibility());
        assertEquals(View.VISIBLE, player.lockedLayout.getVisibility());
        player.lockIcon.performClick();
        assertEquals(View.VISIBLE, player.playerRoot.getVisibility());
        assertEquals(View.INVISIBLE, player.lockedLayout.getVisibility());
        assertEquals("Screen Unlock", ShadowToast.getTextOfLatestToast());

        // the player's states as the app's listener shows them
        PlayerActivityListener states = new PlayerActivityListener(player);
        states.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        assertEquals(View.VISIBLE, player.loadingBar.getVisibility());
        assertEquals(View.GONE, player.playLayout.getVisibility());
        states.onPlayerStateChanged(true, Player.STATE_READY);
        assertEquals(View.INVISIBLE, player.loadingBar.getVisibility());
        assertEquals(View.VISIBLE, player.playLayout.getVisibility());
        states.onPlayerStateChanged(true, Player.STATE_ENDED);
        // STATE_ENDED turns playWhenReady off, and the No answer below must turn it back on.
        assertFalse(player.player.getPlayWhenReady());

        // the exit dialog: "No" plays on, "Yes" leaves
        player.onBackPressed();
        answerExit(false);
        assertTrue(player.player.getPlayWhenReady());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        answerExit(true);
        assertTrue(player.isFinishing());
    }

    @Test
    public void loadErrorAndFinishedMovie() throws Exception {
        // a stream the server doesn't have: the error text shows and leaving stores nothing
        PlayerActivity broken = open("99", "0");
        // The failed load is retried on a timer before errorText shows, so the clock must be run
        // forward instead of just waited on.
        runClock(() -> broken.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, broken.errorText.getVisibility());
        assertEquals(View.INVISIBLE, broken.loadingBar.getVisibility());
        broken.onBackPressed();
        answerExit(true);
        // Nothing was stored for id 99, so getDuration returns null.
        assertNull(new RecentMovieDbHelper(app).getDuration("99"));

        // with under 5 minutes left (a 3 s stream) leaving removes the stored position
        ContentValues row = new ContentValues();
        // Stores a position for id 2 first, so the exit can be seen removing it.
        row.put("idmovie", "2");
        row.put("durationmovie", "65000");
        row.put("fulldurationmovie", "6060000");
        new RecentMovieDbHelper(app).getWritableDatabase().insert("recentwatch", null, row);
        PlayerActivity shortOne = open("2", "0");
        // The stream for id 2 lasts 3000 ms, far under 5 minutes. On exit the row is deleted
        // instead of updated, whatever the stored full length says.
        Start.until(() -> shortOne.player.getDuration() == 3000);
        shortOne.onBackPressed();
        answerExit(true);
        assertTrue(shortOne.isFinishing());
        assertNull(new RecentMovieDbHelper(app).getDuration("2"));
    }

    /** The player with the extras the movie page sends for a movie without subtitles. */
    private PlayerActivity open(String id, String duration) throws Exception {
        // The server must be running before the player fetches furl from its HOST on port 18080.
        StandInServer.start();
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("idmov", id)
                .putExtra("furl", "http://" + StandInServer.HOST + ":18080/media/movie-" + id + ".wav")
                .putExtra("Title", "Movie " + id).putExtra("ImageTMDB", "/m" + id + "p.jpg").putExtra("Duration", duration).putExtra("Subtitle", "");
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /** Lets the clock run (the player retries a failed load after 1, 2, 3 s of it) until the condition holds. */
    static void runClock(BooleanSupplier done) throws InterruptedException {
        // Runs at most 30 rounds of one clock second each. The 100 ms real sleep gives work off
        // the main thread time to finish between rounds.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // A final idle runs whatever the last round posted.
        ShadowLooper.idleMainLooper();
    }

    /** Answers the player's exit dialog (at once: the player's position is not moved on meanwhile). */
    static void answerExit(boolean yes) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks that the latest dialog is the exit prompt, so an unrelated dialog is never
        // answered by mistake.
        assertEquals("Do you want to exit player?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the button posted, such as finishing or resuming play, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A double tap at x on the video (controls hidden): the touches reach the player view's gesture detector, and
     * its double-tap listener, the app's, gets the tap (Robolectric's detector keeps that listener aside).
     */
    static void doubleTap(PlayerView view, float x) {
        // Controls are hidden first, so the touches go to the video's gesture handling and not to
        // the controller.
        view.hideController();
        long t = SystemClock.uptimeMillis();
        // DOWN and UP 50 ms apart at mid-height make one tap at x.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        ShadowGestureDetector detector = Shadow.extract(ShadowGestureDetector.getLastActiveDetector());
        // An UP as the detector's last event shows that the touches reached it.
        assertEquals(MotionEvent.ACTION_UP, detector.getOnTouchEventMotionEvent().getAction());
        // The DOWN event is passed to the app's listener as the double tap. Its x decides whether
        // the player steps forward or back.
        detector.getOnDoubleTapListener().onDoubleTap(down);
    }
}

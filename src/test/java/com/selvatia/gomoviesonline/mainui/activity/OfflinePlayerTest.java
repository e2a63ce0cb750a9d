/*
 * Drives ActivityPlayerOffline on a file that downloaded() fetches from StandInServer into the
 * app's downloads folder and records in DownloadRepository. The file's path reaches the player as
 * the "furl" extra. Seek, double-tap, zoom, lock and subtitle-panel controls are clicked, and the
 * results are read back from the ExoPlayer position, its resize mode and view visibilities.
 * Further activities cover a path with no file, and the playback thread ending when the screen is
 * destroyed. reset clears the static download singletons after each test, so the next test builds
 * fresh ones.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static com.selvatia.gomoviesonline.mainui.activity.MoviePlayerTest.answerExit;
import static com.selvatia.gomoviesonline.mainui.activity.MoviePlayerTest.doubleTap;
import static com.selvatia.gomoviesonline.mainui.activity.MoviePlayerTest.runClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import app.download.DownloadInfo;
import app.download.DownloadManagerHolder;
import app.storage.DownloadRepository;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** The offline player's controls on a downloaded episode file (DownloadsTest opens it from the downloads list). */
@RunWith(RobolectricTestRunner.class)
public class OfflinePlayerTest {
    /**
     * The application context is shared by downloaded(), the intents and the repository.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // The singletons are static, so without clearing them a repository or manager from one
        // test would carry over into the next test in the same JVM.
        DownloadManagerHolder.instance = null;
        DownloadRepository.instance = null;
    }

    @Test
    public void seekZoomLockSubtitlePanelAndMissingFile() throws Exception {
        // The player gets the local path of the copied episode file, and its title matches the
        // download record.
        ActivityPlayerOffline player = Robolectric.buildActivity(ActivityPlayerOffline.class, new Intent(app, ActivityPlayerOffline.class)
                .putExtra("furl", downloaded("1102", "Tide S1:E2").getPath()).putExtra("Title", "Tide S1:E2")).setup().get();
        // Seeks are measured only after the player has read the file's length, 480000 ms, so the
        // position arithmetic below works on a prepared player.
        Start.until(() -> player.player.getDuration() == 480000);
        // Every later position is checked relative to this starting point.
        long at = player.player.getCurrentPosition();
        player.forwardButton.performClick();
        // The forward button moves the position 10000 ms ahead.
        assertEquals(at + 10000, player.player.getCurrentPosition());
        // A double tap at three quarters of the screen width also moves 10000 ms ahead, to at +
        // 20000. A double tap at one quarter moves 10000 ms back, to at + 10000.
        doubleTap(player.playerView, player.screenWidth * 3 / 4);
        assertEquals(at + 20000, player.player.getCurrentPosition());
        doubleTap(player.playerView, player.screenWidth / 4);
        assertEquals(at + 10000, player.player.getCurrentPosition());
        // The rewind button takes a further 10000 ms off, which returns the position to at.
        player.rewindButton.performClick();
        assertEquals(at, player.player.getCurrentPosition());

        // zoomScreenLayout switches the view to RESIZE_MODE_ZOOM, and zoomButton switches it back
        // to RESIZE_MODE_FIT.
        player.zoomScreenLayout.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.playerView.getResizeMode());
        player.zoomButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.playerView.getResizeMode());
        // Clicking unlockButton hides mainLayout and shows lockedLayout. Clicking lockButton shows
        // mainLayout again and toasts "Screen Unlock".
        player.unlockButton.performClick();
        assertEquals(View.INVISIBLE, player.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, player.lockedLayout.getVisibility());
        player.lockButton.performClick();
        assertEquals(View.VISIBLE, player.mainLayout.getVisibility());
        assertEquals("Screen Unlock", ShadowToast.getTextOfLatestToast());

        // the subtitle button pauses and opens the subtitle panel; its close button hides it and plays on
        View panel = player.findViewById(R.id.lay_sub);
        // Opening the subtitle panel clears playWhenReady, and closing it sets playWhenReady again
        // and makes the panel GONE.
        player.subtitleLayout.performClick();
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, panel.getVisibility());
        player.closeSubtitleButton.performClick();
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(View.GONE, panel.getVisibility());

        // a file that is gone: the error text shows
        ActivityPlayerOffline missing = Robolectric.buildActivity(ActivityPlayerOffline.class, new Intent(app, ActivityPlayerOffline.class)
                .putExtra("furl", new File(app.getFilesDir(), "gone.mp4").getPath()).putExtra("Title", "Gone")).setup().get();
        // gone.mp4 is never created, so the load fails. runClock advances time until the error
        // text becomes visible.
        runClock(() -> missing.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, missing.errorText.getVisibility());
    }

    /** A finished download of an episode, as the downloader leaves it: the file and its record. */
    private File downloaded(String episode, String title) throws Exception {
        // The server must be running before the episode URL is opened.
        StandInServer.start();
        String uri = "http://" + StandInServer.HOST + ":18080/media/episode-" + episode + ".wav";
        // Spaces and colons are removed from the title, so "Tide S1:E2" becomes
        // childmov/TideS1E2.mp4 under the app's external Downloads folder.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "childmov/" + title.replace(" ", "").replace(":", "") + ".mp4");
        // The childmov folder is created first, because Files.copy does not create parent folders.
        file.getParentFile().mkdirs();
        // REPLACE_EXISTING lets a second run overwrite a file left by an earlier run.
        try (InputStream in = new URL(uri).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The record describes a finished download. size and downloaded are both the file's
        // length, and id, path and title link it to the copied file.
        DownloadInfo task = new DownloadInfo();
        task.id = episode;
        task.uri = uri;
        task.path = file.getPath();
        task.title = title;
        task.image = "/s1e2.jpg";
        task.createdAt = System.currentTimeMillis();
        task.size = file.length();
        task.downloaded = file.length();
        task.status = 5;
        // updateDownload stores the record, so the download list and the player see this file as
        // already downloaded.
        new DownloadRepository(app).updateDownload(task);
        return file;
    }

    /**
     * The player must release its playback thread when the activity is destroyed normally, without
     * going through the exit dialog.
     */
    @Test
    public void playerIsReleasedWhenDestroyedWithoutTheExitDialog() throws Exception {
        org.robolectric.android.controller.ActivityController<ActivityPlayerOffline> screen = Robolectric.buildActivity(ActivityPlayerOffline.class,
                new Intent(app, ActivityPlayerOffline.class).putExtra("furl", new File(app.getFilesDir(), "gone.mp4").getPath()).putExtra("Title", "Gone")).setup();
        // The playback looper's thread is taken before destroy, so it can still be joined after
        // the player has been released.
        Thread playback = screen.get().player.getPlaybackLooper().getThread();
        screen.pause().stop().destroy();
        // If the thread is still alive after up to 5 s, the player was not released when the
        // activity was destroyed.
        playback.join(5000);
        assertFalse(playback.isAlive());
    }
}

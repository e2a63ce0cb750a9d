/*
 * Follows downloads made by the app's own download manager from start to finish in Robolectric. A
 * download is started from a movie page's download card or a season's episode row, paused and
 * resumed, written under childmov in the app's external Downloads folder, and stored in
 * DownloadRepository, whose records the asserts read by id. The downloads screens are checked as
 * well: ActivityListDownload's list and its offline player, DownloadManagerActivity's Downloading
 * and Downloaded tabs, and DownloadInfoAdapter's row reuse. Status numbers are asserted beside the
 * labels they go with: 2 with a progress label, 4 with Paused, 5 with success, 6 with a fail
 * label.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.download.DownloadInfo;
import app.download.DownloadManagerHolder;
import app.home.DownloadedFragment;
import app.home.DownloadingFragment;
import app.movies.ui.DownloadInfoAdapter;
import app.storage.DownloadRepository;
import standin.StandInServer;

/** Downloads through the in-app download manager, from the movie page and the season list, and the downloads screens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /** The size of the stand-in's media files (three seconds of 8 kHz 16-bit WAV). */
    private static final long MEDIA_SIZE = 48044;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // The static instances are nulled so that downloads and records from one test are not seen
        // by the next.
        DownloadManagerHolder.instance = null;
        DownloadRepository.instance = null;
    }

    /** Opens the first movie of the home screen's latest row, as a user taps it. */
    private ActivitySingle openLatestMovie() throws Exception {
        // Start.fromSplash's intent starts MainActivity; the latest row fills after its request
        // returns, so child 0 is tapped only once a row exists, and the intent that tap starts
        // opens the movie.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Start.fromSplash()).setup().get();
        RecyclerView latest = main.moviesFragment.getView().findViewById(R.id.rv_latest);
        Start.until(() -> latest.getChildCount() > 0);
        latest.getChildAt(0).findViewById(R.id.rootLayout).performClick();
        return openMovie(shadowOf(main).getNextStartedActivity());
    }

    private static ActivitySingle openMovie(Intent intent) throws Exception {
        ActivitySingle movie = Robolectric.buildActivity(ActivitySingle.class, intent).setup().get();
        // Returns only once currentChannel is set, so callers can read the entry and tap the
        // download card straight away.
        Start.until(() -> movie.currentChannel != null);
        return movie;
    }

    private static String label(ActivitySingle movie) {
        return movie.downloadButton.getText().toString();
    }

    /** Runs the main looper and its frames (layout passes) for a moment. */
    private static void frames() {
        // RecyclerView adds rows on layout passes, so asserts on getChildCount follow a call to
        // this after the data changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void movieDownloadFromItsPageGoesThroughItsStates() throws Exception {
        ActivitySingle movie = openLatestMovie();
        assertEquals("Last Train", movie.currentChannel.title);
        assertEquals("Download", label(movie));

        movie.downloadCard.performClick();
        DownloadInfo task = movie.downloadTask;
        // The label reads downloaded over total: 48044 bytes over 1024 is 46.918, shown as 46.92K,
        // and the regex only checks for a leading digit before the slash.
        Start.until(() -> task.status == 2 && label(movie).matches("\\d.*/46.92K"));
        assertTrue(label(movie), label(movie).matches("\\d.*/46.92K"));

        // A second tap on the running download pauses it; the pause shows both on the task object
        // and on the stored record with id 7.
        movie.downloadCard.performClick();
        Start.until(() -> label(movie).equals("Paused"));
        assertEquals(4, task.status);
        assertEquals(4, DownloadRepository.instance.getDownloadById("7").status);

        movie.downloadCard.performClick();
        Start.until(() -> label(movie).equals("Download success"));
        // The file lands under childmov with the title kept as it is, space included, and its
        // length must equal MEDIA_SIZE, so resuming after the pause produced the whole file.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "childmov/Last Train.mp4");
        assertEquals(MEDIA_SIZE, file.length());
        DownloadInfo stored = DownloadRepository.instance.getDownloadById("7");
        assertEquals(5, stored.status);
        assertEquals("Last Train", stored.title);
        assertEquals(file.getPath(), stored.path);

        // The page opened again finds the finished download; a tap there removes it.
        ActivitySingle again = openMovie(movie.getIntent());
        assertEquals("Download success", label(again));
        again.downloadCard.performClick();
        Start.until(() -> label(again).equals("Download"));
        // The removing tap deletes both the file and the record, so the id no longer resolves.
        assertFalse(file.exists());
        assertNull(DownloadRepository.instance.getDownloadById("7"));
    }

    @Test
    public void failedDownloadShowsItsErrorAndKeepsItsRecord() throws Exception {
        Intent intent = openLatestMovie().getIntent();
        // A link to a file the host no longer has.
        intent.putExtra("download", "http://" + StandInServer.HOST + ":18080/media/movie-99.wav");
        ActivitySingle movie = openMovie(intent);

        movie.downloadCard.performClick();
        Start.until(() -> label(movie).startsWith("Download fail:"));
        // The server's error text is appended to the fail label with no space; the record stays
        // with status 6 and still counts as unfinished.
        assertEquals("Download fail:server answered 404", label(movie));
        assertEquals(6, DownloadRepository.instance.getDownloadById("7").status);
        assertEquals(1, DownloadRepository.instance.getUnfinishedDownloads().size());
    }

    @Test
    public void episodeDownloadFromTheSeasonListPlaysOffline() throws Exception {
        Start.fromSplash();
        Intent seriesIntent = new Intent(app, ActivitySingleSeries.class).putExtra("Id", "1").putExtra("Title", "Harbor Watch")
                .putExtra("TMDBid", "9001").putExtra("ImageTMDB", "/s1p.jpg").putExtra("BgTMDB", "/s1b.jpg");
        ActivitySingleSeries series = Robolectric.buildActivity(ActivitySingleSeries.class, seriesIntent).setup().get();
        RecyclerView seasons = series.findViewById(R.id.rv_season);
        // More than one season row is needed because the second row, index 1, is tapped, and the
        // toast below names S2.
        Start.until(() -> seasons.getChildCount() > 1);
        seasons.getChildAt(1).findViewById(R.id.card_view).performClick();
        DetailSeasonEpisode season = Robolectric.buildActivity(DetailSeasonEpisode.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The null check comes first because the list is looked up again on every round and may
        // not be found at first.
        Start.until(() -> season.findViewById(R.id.vertical_courses_list) != null
                && ((RecyclerView) season.findViewById(R.id.vertical_courses_list)).getChildCount() > 0);
        RecyclerView episodes = season.findViewById(R.id.vertical_courses_list);

        episodes.getChildAt(0).findViewById(R.id.imgdownload).performClick();
        // The episode row shows no progress label and reports the end with a toast, so the wait is
        // for any toast and the assert then checks its text.
        Start.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download success: Return S2:E1", ShadowToast.getTextOfLatestToast());
        // The file name drops the space and colon of the title: Return S2:E1 becomes
        // ReturnS2E1.mp4, and the record is stored under id 1201.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "childmov/ReturnS2E1.mp4");
        assertEquals(MEDIA_SIZE, file.length());
        assertEquals(5, DownloadRepository.instance.getDownloadById("1201").status);

        // The downloads list shows it; its play button opens the offline player with the file.
        ActivityListDownload list = Robolectric.buildActivity(ActivityListDownload.class).setup().get();
        // frames runs layout so the fragment's list has its row before its child count is read.
        frames();
        RecyclerView rows = list.downloadFragment.rv;
        assertEquals(1, rows.getChildCount());
        assertEquals("Return S2:E1", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        View play = rows.getChildAt(0).findViewById(R.id.bt_plays);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        Intent offline = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityPlayerOffline.class.getName(), offline.getComponent().getClassName());
        // The play button passes the file path as furl and the title as Title, and the player must
        // build its media item from that same file.
        assertEquals(file.getPath(), offline.getStringExtra("furl"));
        assertEquals("Return S2:E1", offline.getStringExtra("Title"));
        ActivityPlayerOffline player = Robolectric.buildActivity(ActivityPlayerOffline.class, offline).setup().get();
        assertEquals("Return S2:E1", Pages.text(player, R.id.titlemov));
        assertEquals(Uri.fromFile(file), player.mediaSource.getMediaItem().playbackProperties.uri);
        // 3000 ms is the three seconds of the media file; the duration is known only once the
        // player has prepared the file, so it is awaited.
        Start.until(() -> player.player.getDuration() == 3000);
        assertEquals(3000, player.player.getDuration());
    }

    @Test
    public void downloadsScreenFollowsADownloadFromItsTabs() throws Exception {
        // Started and paused at once from the movie page.
        ActivitySingle movie = openLatestMovie();
        movie.downloadCard.performClick();
        movie.downloadCard.performClick();

        // Opened from the account tab (SettingsFragment), with no extras.
        DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tl);
        assertEquals("Downloading", tabs.getTabAt(0).getText().toString());
        assertEquals("Downloaded", tabs.getTabAt(1).getText().toString());
        DownloadingFragment downloading = null;
        DownloadedFragment downloaded = null;
        // Fragments are picked by type from the manager, so the test does not rely on the order in
        // which the tabs were added.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadingFragment) {
                downloading = (DownloadingFragment) f;
            } else if (f instanceof DownloadedFragment) {
                downloaded = (DownloadedFragment) f;
            }
        }
        RecyclerView active = downloading.rv;
        RecyclerView done = downloaded.rv;
        frames();
        // The paused download is unfinished, so it is the only row in Downloading, and Downloaded
        // is empty.
        assertEquals(1, active.getChildCount());
        assertEquals(0, done.getChildCount());
        View row = active.getChildAt(0);
        TextView status = row.findViewById(R.id.tv_status);
        TextView size = row.findViewById(R.id.tv_size);
        View icon = row.findViewById(R.id.iv_status);
        assertEquals("Last Train", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Paused", status.getText().toString());
        assertEquals("Continue", ((TextView) row.findViewById(R.id.bt_action)).getText().toString());

        // The status icon resumes and pauses it; when it ends, the Downloaded tab reloads on the download event.
        icon.performClick();
        Start.until(() -> status.getText().toString().equals("downloading") && size.getText().toString().matches("\\d.*/46.92K"));
        assertTrue(size.getText().toString(), size.getText().toString().matches("\\d.*/46.92K"));
        icon.performClick();
        Start.until(() -> status.getText().toString().equals("Paused"));
        assertEquals(4, DownloadRepository.instance.getDownloadById("7").status);
        Thread.sleep(600);
        icon.performClick();
        // frames runs inside the wait because the Downloaded list shows the new row only after a
        // layout pass that follows its reload.
        Start.until(() -> {
            frames();
            return done.getChildCount() == 1;
        });
        assertEquals("Last Train", ((TextView) done.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Deleting it from the Downloaded tab empties the list.
        done.getChildAt(0).findViewById(R.id.iv_status).performClick();
        // The same layout wait applies here; afterwards the repository must hold no finished
        // downloads, so the tap removed the record and not just the row.
        Start.until(() -> {
            frames();
            return done.getChildCount() == 0;
        });
        assertEquals(0, DownloadRepository.instance.getFinishedDownloads().size());
    }

    @Test
    public void downloadsListKeepsOneFragmentWhenRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<ActivityListDownload> list = Robolectric.buildActivity(ActivityListDownload.class).setup();
        // recreate rebuilds the activity from saved state; a count of one shows the download
        // fragment was not added a second time beside the restored one.
        list.recreate();
        frames();
        assertEquals(1, list.get().getSupportFragmentManager().getFragments().size());
    }

    /** A row that showed a finished download, reused for one in progress, shows its progress and size again and no play button. */
    @Test
    public void reusedRowOfAFinishedDownloadShowsTheNextOnesProgress() throws Exception {
        DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        // The adapter is driven by hand: one view holder is bound to position 0 and then to
        // position 1, the way RecyclerView reuses a row.
        DownloadInfoAdapter adapter = new DownloadInfoAdapter(screen);
        DownloadInfo done = new DownloadInfo();
        done.title = "Last Train";
        done.status = 5;
        DownloadInfo running = new DownloadInfo();
        running.title = "Return S2:E1";
        running.status = 2;
        // 12011 is exactly a quarter of MEDIA_SIZE, so the row has partial progress to show.
        running.downloaded = 12011;
        running.size = MEDIA_SIZE;
        adapter.items.add(done);
        adapter.items.add(running);
        // The FrameLayout is only the parent the row is inflated against; it is never attached to
        // a RecyclerView.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.bt_plays).getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.pb).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_size).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.bt_plays).getVisibility());
    }
}

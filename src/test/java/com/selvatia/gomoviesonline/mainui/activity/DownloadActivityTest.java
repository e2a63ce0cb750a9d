/*
 * Exercises DownloadActivity, the picker that lists download sources and subtitles for one title
 * and hands the chosen ones to the system DownloadManager. The first test reaches the picker from
 * the movie page and follows a source and a subtitle into the shadow DownloadManager's requests.
 * The other tests build it from hand-made intents to check how embed links and subtitle strings
 * are parsed, and how a missing storage permission stops a download. The static
 * DownloadManagerHolder and DownloadRepository instances are cleared after every test.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import app.download.DownloadManagerHolder;
import app.model.DownloadItem;
import app.storage.DownloadRepository;
import standin.StandInServer;

/** The source picker: the movie page opens it for a movie without a direct file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        DownloadManagerHolder.instance = null;
        DownloadRepository.instance = null;
    }

    /**
     * Collects the quality label of each entry in downloadItems, in list order; callers that
     * compare against a fixed list sort it first.
     */
    private static List<String> qualities(DownloadActivity picker) {
        List<String> out = new ArrayList<>();
        for (DownloadItem item : picker.downloadItems) {
            out.add(item.quality);
        }
        return out;
    }

    @Test
    public void moviePageOpensThePickerWhichDownloadsASourceOrSubtitle() throws Exception {
        Start.fromSplash();
        // As the home rows send a movie whose list entry has no direct file.
        Intent page = new Intent(app, ActivitySingle.class).putExtra("Id", "2").putExtra("Title", "Night Shift")
                .putExtra("ImageTMDB", "/m2p.jpg").putExtra("BgTMDB", "/m2b.jpg").putExtra("download", "");
        ActivitySingle movie = Robolectric.buildActivity(ActivitySingle.class, page).setup().get();
        Start.until(() -> movie.currentChannel != null);
        // The card is clicked only after currentChannel is set, so the page has its entry before
        // it decides what the tap starts.
        movie.downloadCard.performClick();
        Intent intent = shadowOf(movie).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());

        DownloadActivity picker = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        assertEquals("Night Shift", picker.titleView.getText().toString());
        Start.until(() -> picker.downloadItems.size() == 4);
        List<String> qualities = qualities(picker);
        // Sorting with a null comparator uses the strings' natural order, so the assert does not
        // depend on the order in which the four sources were added.
        qualities.sort(null);
        assertEquals(List.of("480p", "720p", "720p", "720p"), qualities);
        // Each round idles the main looper for 100 ms so the recycler lays out its rows; the first
        // row's size text fills after the row appears, so both conditions are awaited.
        Start.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picker.sourceRecycler.getChildCount() == 4
                    && ((TextView) picker.sourceRecycler.getChildAt(0).findViewById(R.id.textnameserver)).getText().length() > 0;
        });
        TextView size = picker.sourceRecycler.getChildAt(0).findViewById(R.id.textnameserver);
        assertEquals("46.9 kB", size.getText().toString());
        RecyclerView subtitles = picker.subtitleRecycler;
        assertEquals(1, subtitles.getAdapter().getItemCount());

        // The user allows storage, then picks a source and the subtitle.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permission is granted before the taps; the second test shows that without it, a
        // tap requests permission instead of queuing a download.
        picker.sourceRecycler.getChildAt(0).findViewById(R.id.card_view).performClick();
        subtitles.getChildAt(0).findViewById(R.id.card_view).performClick();
        ShadowDownloadManager system = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, system.getRequestCount());
        String downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        ShadowDownloadManager.ShadowRequest source = null;
        ShadowDownloadManager.ShadowRequest subtitle = null;
        // Request ids are not read from the picker, so ids 0 to 3 are scanned and each non-null
        // request is sorted by its title: one ending in Subtitle is the subtitle, and any other is
        // the source.
        for (long id = 0; id <= 3; id++) {
            DownloadManager.Request request = system.getRequest(id);
            if (request != null && shadowOf(request).getTitle().toString().endsWith("Subtitle")) {
                subtitle = shadowOf(request);
            } else if (request != null) {
                source = shadowOf(request);
            }
        }
        // Child 0 of the recycler is taken to show downloadItems.get(0), so the clicked row's URL
        // must equal that entry's URL.
        assertEquals(picker.downloadItems.get(0).url, source.getUri().toString());
        assertTrue(source.getUri().toString().startsWith("http://" + StandInServer.HOST + ":18080/media/movie-2.wav"));
        // The file name is the title with its space turned into an underscore, plus .mp4: Night
        // Shift becomes Night_Shift.mp4 in the public Downloads folder.
        assertEquals("file://" + downloads + "/Night_Shift.mp4", source.getDestination().toString());
        assertEquals("Night Shift", source.getTitle().toString());
        assertEquals("Night Shift Subtitle", subtitle.getTitle().toString());
        assertTrue(subtitle.getUri().toString().startsWith("http://" + StandInServer.HOST + ":18080/sub/"));
    }

    @Test
    public void linksThatDoNotResolveAddNoSourceAndNothingDownloadsWithoutPermission() throws Exception {
        Start.fromSplash();
        Intent intent = new Intent(app, DownloadActivity.class).putExtra("idmov", "2").putExtra("Title", "Night Shift")
                .putExtra("Subtitle", "English-http://" + StandInServer.HOST + ":18080/sub/m2")
                // an unknown file on a known host, a host the resolver does not know, and a good link
                .putExtra("Embed", "https://www.mediafire.com/file/m99/file~https://example.org/v/m2~https://vudeo.net/m2.html");
        DownloadActivity picker = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        Start.until(() -> picker.downloadItems.size() == 1);
        // Start.settle gives the other two links time to finish as well, so the single-entry
        // assert below is not made before a late source could be added.
        Start.settle(300);
        assertEquals(List.of("720p"), qualities(picker));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        picker.sourceRecycler.getChildAt(0).findViewById(R.id.card_view).performClick();
        ShadowDownloadManager system = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // No storage permission was granted in this test, so the tap queues nothing and requests
        // permission with request code 1 instead.
        assertEquals(0, system.getRequestCount());
        assertEquals(1, shadowOf(picker).getLastRequestedPermission().requestCode);
    }

    @Test
    public void pickerAsksForTheVideosAndKeepsHyphenatedSubtitleUrls() throws Exception {
        String url = "http://" + StandInServer.HOST + ":18080/sub/night-shift.srt";
        Intent intent = new Intent(app, DownloadActivity.class).putExtra("Title", "Night Shift")
                .putExtra("Embed", "https://example.org/v/m2").putExtra("Subtitle", "English-" + url + "~Nohyphen");
        // The Subtitle extra holds entries split on ~, each a title and a URL joined by a hyphen.
        // The English entry keeps the hyphen inside night-shift.srt as part of its URL, while
        // Nohyphen has no hyphen and adds no entry, which leaves one subtitle.
        DownloadActivity picker = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        assertEquals(1, picker.subtitleDb.getSubtitles().size());
        assertEquals("English", picker.subtitleDb.getSubtitles().get(0).title);
        assertEquals(url, picker.subtitleDb.getSubtitles().get(0).url);
        // API 35 here: the read permission for videos, not the storage one that is always denied
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);

        // putExtra changes the same intent, so this second picker differs only in its empty
        // Subtitle extra, which makes noSubtitleView visible.
        DownloadActivity empty = Robolectric.buildActivity(DownloadActivity.class, intent.putExtra("Subtitle", "")).setup().get();
        assertEquals(android.view.View.VISIBLE, empty.noSubtitleView.getVisibility());
    }
}

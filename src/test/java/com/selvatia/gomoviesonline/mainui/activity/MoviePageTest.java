/*
 * Drives ActivitySingle, the movie page, opened by tapping a title in the home movie row, and
 * checks what it shows and what it starts. Covered are the text fields and row counts, the
 * description toggle, the genre, trailer, share and toolbar intents, and the favourite toggle
 * stored in MovieFavouritesDb. Also covered are Play and Resume through recentwatch, downloads
 * through the download manager, block mode, a title whose Id gets no channel, and the subtitles
 * stored on Play. The download manager singleton and standin.mode outlive a test, so each test
 * starts without the first and clears the second. openFromHome returns only once the cast,
 * collection and related rows have filled, so assertions do not race the page's loading.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import app.download.DownloadManagerHolder;
import app.movies.ui.HomeMovieAdapter;
import app.storage.MovieFavouritesDb;
import app.storage.RecentMovieDbHelper;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoviePageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh start has no download manager yet (its singleton outlives a test). */
    @Before
    public void freshDownloadManager() {
        DownloadManagerHolder.instance = null;
    }

    @After
    public void allowMode() {
        // Clears the block mode that blockModeShowsProvidersAndGalleriesButNoPlayOrDownload sets,
        // even when that test fails.
        System.clearProperty("standin.mode");
    }

    /**
     * Taps the title in the home movie row and asserts that the captured intent targets
     * ActivitySingle before building the page from it.
     */
    private ActivityController<ActivitySingle> openFromHome(String title) throws Exception {
        Intent intent = Pages.tapRowItem(Pages.home(false), HomeMovieAdapter.class, title);
        assertEquals(ActivitySingle.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivitySingle> page = Robolectric.buildActivity(ActivitySingle.class, intent).setup();
        ActivitySingle movie = page.get();
        // Waits for cast items and a RecyclerView inside ContainerSeries. The instanceof check
        // comes first, so Pages.list only ever gets ContainerSeries once it is a ViewGroup.
        Start.until(() -> Pages.count(movie, R.id.rv_artis) > 0 && movie.findViewById(R.id.ContainerSeries) instanceof android.view.ViewGroup
                && Pages.list(movie.findViewById(R.id.ContainerSeries), rv -> true) != null);
        return page;
    }

    @Test
    public void moviePageFromHomeRow() throws Exception {
        ActivitySingle movie = openFromHome("The Clockmaker Returns").get();
        assertEquals("The Clockmaker Returns", Pages.text(movie, R.id.titlemov));
        assertEquals("2023", Pages.text(movie, R.id.year));
        assertEquals("7.2", Pages.text(movie, R.id.rating));
        // The runtime shows as hours and minutes: 2h 4min is 124 minutes.
        assertEquals("2h 4min", Pages.text(movie, R.id.runtime));
        assertEquals("Science Fiction", Pages.text(movie, R.id.genre1));
        assertEquals("Action", Pages.text(movie, R.id.genre2));
        assertEquals(1, Pages.count(movie, R.id.rv_trailer));
        assertEquals(1, Pages.count(movie, R.id.rv_artis));
        // the collection row (both Clockmaker films) and the related row (films sharing a genre)
        assertEquals(2, Pages.list(movie.findViewById(R.id.ContainerSeries), rv -> true).getAdapter().getItemCount());
        assertEquals(4, Pages.list(movie.findViewById(R.id.Container), rv -> true).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, movie.findViewById(R.id.playmovie).getVisibility());
    }

    @Test
    public void descriptionGenreTrailerAndMenus() throws Exception {
        ActivitySingle movie = openFromHome("The Clockmaker Returns").get();
        movie.findViewById(R.id.moretext).performClick();
        // moretext lifts the line limit to Integer.MAX_VALUE and lesstext sets it back to 3.
        assertEquals(Integer.MAX_VALUE, movie.descriptionView.getMaxLines());
        movie.findViewById(R.id.lesstext).performClick();
        assertEquals(3, movie.descriptionView.getMaxLines());

        movie.findViewById(R.id.genre1).performClick();
        Intent genre = Pages.started();
        assertEquals(GenreActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("878", genre.getStringExtra("Id"));
        assertEquals("Science Fiction", genre.getStringExtra("name"));

        Pages.item(movie.findViewById(R.id.rv_trailer), 0).findViewById(R.id.rootLayout).performClick();
        // The trailer card opens a URL ending in the video key watch?v=cr04, not an activity.
        assertTrue(Pages.started().getDataString().endsWith("watch?v=cr04"));

        movie.findViewById(R.id.cardshare).performClick();
        Intent share = Pages.started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("The Clockmaker Returns"));

        Menu menu = ((Toolbar) movie.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.imdb, 0);
        // The imdb item builds a title URL from the page's IMDb id, tt1000004.
        assertEquals("https://www.imdb.com/title/tt1000004", Pages.started().getDataString());
        menu.performIdentifierAction(R.id.report, 0);
        Intent report = Pages.started();
        assertEquals(ActivityReport.class.getName(), report.getComponent().getClassName());
        // The report screen gets movie id 4, the same id that the favourite and recentwatch rows
        // below use.
        assertEquals("4", report.getStringExtra("Id"));
    }

    @Test
    public void favouritePlayResumeAndDownload() throws Exception {
        ActivityController<ActivitySingle> page = openFromHome("The Clockmaker Returns");
        ActivitySingle movie = page.get();
        ImageView icon = movie.findViewById(R.id.imagefavo);
        // The first tap adds the title, shows the check drawable and toasts mylist_add. The second
        // tap removes it, restores the add drawable and toasts mylist_remove.
        movie.findViewById(R.id.cardfavo).performClick();
        assertTrue(new MovieFavouritesDb(app).isFavourite("4"));
        assertEquals(R.drawable.ic_baseline_check_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.mylist_add), ShadowToast.getTextOfLatestToast());
        movie.findViewById(R.id.cardfavo).performClick();
        assertTrue(!new MovieFavouritesDb(app).isFavourite("4"));
        assertEquals(R.drawable.ic_baseline_add_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.mylist_remove), ShadowToast.getTextOfLatestToast());

        // Play from the start, then Resume from the position the player stored in recentwatch
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(app.getString(R.string.play), Pages.text(movie, R.id.playmovi));
        movie.findViewById(R.id.playmovie).performClick();
        Intent play = Pages.started();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // With no recentwatch row for id 4, Play sends a Duration of 0, so the player starts from
        // the beginning.
        assertEquals("0", play.getStringExtra("Duration"));
        assertTrue(play.getStringExtra("furl").endsWith("/media/movie-4.wav"));
        ContentValues row = new ContentValues();
        row.put("idmovie", 4);
        row.put("title", "The Clockmaker Returns");
        row.put("durationmovie", "65000");
        row.put("fulldurationmovie", "3000000");
        // Stores the row a player would write: 65000 ms watched of a 3000000 ms film, that is 1:05
        // into 50 minutes.
        new RecentMovieDbHelper(app).getWritableDatabase().insert("recentwatch", null, row);
        // Pausing and resuming makes the page read recentwatch again. The label turns to Resume
        // and the next Play sends Duration 65000.
        page.pause().resume();
        assertEquals(app.getString(R.string.resume), Pages.text(movie, R.id.playmovi));
        movie.findViewById(R.id.playmovie).performClick();
        assertEquals("65000", Pages.started().getStringExtra("Duration"));

        // The download button hands the file to the download manager and shows its state
        assertEquals("Download", Pages.text(movie, R.id.downymovi));
        movie.findViewById(R.id.downmovie).performClick();
        // The download finishes asynchronously, so the test waits for the label to read Download
        // success.
        Start.until(() -> Pages.text(movie, R.id.downymovi).equals("Download success"));
        assertEquals("Download success", Pages.text(movie, R.id.downymovi));
        // The file lands in the app's external Downloads dir under childmov, named by the title
        // with .mp4.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "childmov/The Clockmaker Returns.mp4");
        assertTrue(file.length() > 0);
        // reopened, the page shows the finished task; a tap then removes it
        ActivitySingle again = Robolectric.buildActivity(ActivitySingle.class, movie.getIntent()).setup().get();
        assertEquals("Download success", Pages.text(again, R.id.downymovi));
        again.findViewById(R.id.downmovie).performClick();
        Start.until(() -> Pages.text(again, R.id.downymovi).equals("Download"));
        assertEquals("Download", Pages.text(again, R.id.downymovi));
        // Removing the task also deletes the downloaded file.
        assertTrue(!file.exists());
    }

    @Test
    public void blockModeShowsProvidersAndGalleriesButNoPlayOrDownload() throws Exception {
        System.setProperty("standin.mode", "block");
        // The network country is set to us before the page loads, and the providers row is checked
        // with it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
        ActivitySingle movie = openFromHome("The Clockmaker Returns").get();
        // The provider and backdrop rows fill after the rest of the page, so the test waits for
        // both.
        Start.until(() -> Pages.count(movie, R.id.rv_network) > 0 && Pages.count(movie, R.id.rv_backdrop) > 0);
        assertEquals(View.VISIBLE, movie.findViewById(R.id.provider).getVisibility());
        assertEquals(2, Pages.count(movie, R.id.rv_network));
        // Poster and backdrop counts show in brackets: three images each.
        assertEquals("(3)", Pages.text(movie, R.id.postercount));
        assertEquals("(3)", Pages.text(movie, R.id.backdropcount));
        assertEquals(View.VISIBLE, movie.findViewById(R.id.rv_poster).getVisibility());
        assertEquals(View.GONE, movie.findViewById(R.id.playmovie).getVisibility());
        assertEquals(View.GONE, movie.findViewById(R.id.downmovie).getVisibility());
        Menu menu = ((Toolbar) movie.findViewById(R.id.toolbar)).getMenu();
        // Block mode hides the report and embed items as well as the Play and Download cards.
        assertTrue(!menu.findItem(R.id.report).isVisible() && !menu.findItem(R.id.embed).isVisible());
        // a provider opens its own link
        Pages.item(movie.findViewById(R.id.rv_network), 0).findViewById(R.id.card_view).performClick();
        assertTrue(Pages.started().getDataString().endsWith("/provider/1"));
    }

    /** A title the backend sends no channel for: the page stays up, and its menus and download do nothing. */
    @Test
    public void titleWithoutChannelKeepsPageAndIgnoresMenusAndDownload() throws Exception {
        Intent intent = Pages.tapRowItem(Pages.home(false), HomeMovieAdapter.class, "The Clockmaker Returns");
        // Id 99 gets no channel, and the download extra is empty. The rest of the intent still
        // carries the home row's data, so the title still shows.
        intent.putExtra("Id", "99").putExtra("download", "");
        ActivitySingle movie = Robolectric.buildActivity(ActivitySingle.class, intent).setup().get();
        // Loading is over once loadingAnimation is GONE. rootLayout still VISIBLE shows the page
        // did not close.
        Start.until(() -> movie.loadingAnimation.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, movie.rootLayout.getVisibility());
        assertEquals("The Clockmaker Returns", Pages.text(movie, R.id.titlemov));
        // Drops intents queued before this point, so the null check below only sees what the menu
        // taps and the download click start.
        shadowOf(app).clearNextStartedActivities();
        Menu menu = ((Toolbar) movie.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.imdb, 0);
        menu.performIdentifierAction(R.id.embed, 0);
        movie.findViewById(R.id.downmovie).performClick();
        // Gives any delayed start from the clicks time to run before checking that nothing was
        // launched.
        Start.settle(200);
        org.junit.Assert.assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Play stores the page's subtitles for the player: split at the first dash, an empty string stores none. */
    @Test
    public void playStoresSubtitlesWithDashesInTheUrlAndNoneForAnEmptyString() throws Exception {
        ActivitySingle movie = openFromHome("The Clockmaker Returns").get();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The URL gets a dash of its own here. The stored URL must keep it, which shows that only
        // the first dash separates the title from the URL.
        movie.subtitle = movie.subtitle.replace("m4_en.srt", "m4-en.srt");
        movie.findViewById(R.id.playmovie).performClick();
        assertEquals(PlayerActivity.class.getName(), Pages.started().getComponent().getClassName());
        assertEquals("English", movie.subtitleStore.getSubtitles().get(0).title);
        assertTrue(movie.subtitleStore.getSubtitles().get(0).url.endsWith("/sub/m4-en.srt"));
        // An empty subtitle string must empty the store, not leave the English entry from the
        // previous Play.
        movie.subtitle = "";
        movie.findViewById(R.id.playmovie).performClick();
        assertEquals(PlayerActivity.class.getName(), Pages.started().getComponent().getClassName());
        assertEquals(0, movie.subtitleStore.getSubtitleCount());
    }
}

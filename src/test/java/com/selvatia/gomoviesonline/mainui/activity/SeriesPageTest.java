/*
 * Checks the series detail page reached from the home screen's series row: its text, the counts of
 * its seasons, trailers, cast and genres, and the intents its cards start. openFromHome is shared
 * with the season and player tests. It returns the ActivityController so callers can drive pause
 * and resume, which is how the page picks up watch history written after it opened. Tests that set
 * the standin.mode system property rely on the @After method to clear it, because a system
 * property outlives a single test. History rows are inserted straight into the recentwatchseries
 * table to imitate an earlier viewing.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import app.movies.ui.SeriesAdapter;
import app.storage.RecentSeriesDbHelper;
import app.storage.SeriesFavouritesDb;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeriesPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void allowMode() {
        // Clearing after every test keeps block mode from leaking into later tests in the same
        // JVM.
        System.clearProperty("standin.mode");
    }

    /** The series tab's row tap, as a user opens a series. */
    static ActivityController<ActivitySingleSeries> openFromHome(String title) throws Exception {
        // The row tap on the home screen returns the intent the app would start, and it must
        // target ActivitySingleSeries.
        Intent intent = Pages.tapRowItem(Pages.home(true), SeriesAdapter.class, title);
        assertEquals(ActivitySingleSeries.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the page is live when the controller is
        // returned.
        ActivityController<ActivitySingleSeries> page = Robolectric.buildActivity(ActivitySingleSeries.class, intent).setup();
        ActivitySingleSeries series = page.get();
        // Season cards and the list under Container load asynchronously; waiting for both lets
        // callers tap either one straight away.
        Start.until(() -> Pages.count(series, R.id.rv_season) > 0 && Pages.list(series.findViewById(R.id.Container), rv -> true) != null);
        return page;
    }

    @Test
    public void seriesPageFromHomeRow() throws Exception {
        ActivitySingleSeries series = openFromHome("Harbor Watch").get();
        assertTrue(Pages.text(series, R.id.description).startsWith("The harbor police of a busy port."));
        assertEquals("2020", Pages.text(series, R.id.year));
        assertEquals("8.2", Pages.text(series, R.id.rating));
        assertEquals("2 Seasons", Pages.text(series, R.id.runtime));
        assertEquals(2, Pages.count(series, R.id.rv_season));
        assertEquals(1, Pages.count(series, R.id.rv_trailer));
        assertEquals(2, Pages.count(series, R.id.rv_artis));
        assertEquals(2, Pages.count(series, R.id.rv_genre));
        assertEquals(1, Pages.list(series.findViewById(R.id.Container), rv -> true).getAdapter().getItemCount());

        // Watch Series plays the first episode from the start
        assertEquals("Watch Series", Pages.text(series, R.id.playmovi));
        series.findViewById(R.id.playmovie).performClick();
        Intent play = Pages.started();
        assertEquals(PlayerActivitySeries.class.getName(), play.getComponent().getClassName());
        // With no history row the play card starts episode 1101 at position 0.
        assertEquals("1101", play.getStringExtra("id_episode"));
        assertEquals("0", play.getStringExtra("Duration"));
        assertTrue(play.getStringExtra("url").endsWith("/media/episode-1101.wav"));
    }

    @Test
    public void favouriteResumeGenreAndShare() throws Exception {
        ActivityController<ActivitySingleSeries> page = openFromHome("Harbor Watch");
        ActivitySingleSeries series = page.get();
        ImageView icon = series.findViewById(R.id.imagefavo);
        // The favourite card toggles. The first tap stores the series under id "1" and swaps the
        // icon to the check drawable, the second tap removes it, and each tap shows its own toast.
        series.findViewById(R.id.cardfavo).performClick();
        assertTrue(new SeriesFavouritesDb(app).isFavourite("1"));
        assertEquals(R.drawable.baseline_check_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.mylist_add), ShadowToast.getTextOfLatestToast());
        series.findViewById(R.id.cardfavo).performClick();
        assertFalse(new SeriesFavouritesDb(app).isFavourite("1"));
        assertEquals(app.getString(R.string.mylist_remove), ShadowToast.getTextOfLatestToast());

        series.findViewById(R.id.moretext).performClick();
        // The more button lifts the description's line limit entirely.
        assertEquals(Integer.MAX_VALUE, series.descriptionView.getMaxLines());

        // After watching S2:E1 the card resumes that episode where the player left it
        ContentValues row = new ContentValues();
        // A history row as the player would leave it: season 2, episode 1, stopped at 30000 of
        // 2700000 ms.
        row.put("id_tmdb", 9001);
        row.put("title", "Return");
        row.put("durationmovie", "30000");
        row.put("fulldurationmovie", "2700000");
        row.put("season", "2");
        row.put("episode", "1");
        row.put("id_episode", "1201");
        row.put("number_season", "2");
        row.put("url", "http://stream/episode-1201.wav");
        new RecentSeriesDbHelper(app).getWritableDatabase().insert("recentwatchseries", null, row);
        // The card label changes only after this pause and resume, so the page reads history when
        // it resumes, not when the row is written.
        page.pause().resume();
        assertEquals("Resume S2:E1", Pages.text(series, R.id.playmovi));
        series.findViewById(R.id.playmovie).performClick();
        Intent resume = Pages.started();
        assertEquals(PlayerActivitySeries.class.getName(), resume.getComponent().getClassName());
        assertEquals("1201", resume.getStringExtra("id_episode"));
        // Unlike the episode list, which backs off 5000 ms, this card passes the stored 30000
        // unchanged.
        assertEquals("30000", resume.getStringExtra("Duration"));
        assertEquals("2", resume.getStringExtra("season"));

        Pages.item(series.findViewById(R.id.rv_genre), 0).findViewById(R.id.gen1).performClick();
        Intent genre = Pages.started();
        assertEquals(ActivityGenreSeries.class.getName(), genre.getComponent().getClassName());
        // The genre page receives the tapped genre's id as its Id extra.
        assertEquals("28", genre.getStringExtra("Id"));

        series.findViewById(R.id.cardshare).performClick();
        assertEquals(Intent.ACTION_SEND, Pages.started().getAction());
    }

    @Test
    public void blockModeShowsProvidersAndGalleriesButNoPlay() throws Exception {
        System.setProperty("standin.mode", "block");
        // The country is set before the page is built, so it is in place when the page loads its
        // providers.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
        ActivitySingleSeries series = openFromHome("Harbor Watch").get();
        Start.until(() -> Pages.count(series, R.id.rv_network) > 0 && Pages.count(series, R.id.rv_backdrop) > 0);
        assertEquals(View.VISIBLE, series.findViewById(R.id.provider).getVisibility());
        // the providers listed for this title only
        assertEquals(1, Pages.count(series, R.id.rv_network));
        // Both galleries report three images, with the count shown in parentheses.
        assertEquals("(3)", Pages.text(series, R.id.postercount));
        assertEquals("(3)", Pages.text(series, R.id.backdropcount));
        // In block mode the play card is hidden even though details loaded.
        assertEquals(View.GONE, series.findViewById(R.id.playmovie).getVisibility());
    }

    /** A series the backend sends no details for: the page stays up with its title and no play card. */
    @Test
    public void seriesWithoutDetailsKeepsPageWithoutPlayCard() throws Exception {
        Intent intent = Pages.tapRowItem(Pages.home(true), SeriesAdapter.class, "Harbor Watch");
        // Overrides Id with one the backend has no details for, while keeping the row's other
        // extras such as the title.
        intent.putExtra("Id", "99");
        ActivitySingleSeries series = Robolectric.buildActivity(ActivitySingleSeries.class, intent).setup().get();
        // The shimmer going away marks the end of loading even though no details arrived.
        Start.until(() -> series.moreShimmer.getVisibility() == View.GONE);
        assertEquals("Harbor Watch", Pages.text(series, R.id.titlemov));
        assertEquals(View.GONE, series.findViewById(R.id.playmovie).getVisibility());
        assertEquals(0, Pages.count(series, R.id.rv_season));
    }
}

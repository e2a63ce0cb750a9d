/*
 * Covers the settings tab's rows and the movie page's embed action. The open helper clicks a row,
 * waits with Pages.started for the intent, checks that it names the expected screen, and builds
 * that screen. It then checks the toolbar title and waits for the WebView to receive HTML, whose
 * text the tests search. The second test opens a movie through Pages.tapRowItem and starts
 * ActivityEmbed from the toolbar menu, then checks the URL it loads, its WebView settings and its
 * toast.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import app.movies.ui.HomeMovieAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Privacy and DMCA (from the settings tab's rows) show the stand-in's texts; the movie page's menu opens ActivityEmbed on its first embed link. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /** Taps a row of the settings tab and opens the screen it starts; returns the page once it has loaded. */
    private static ShadowWebView.LoadDataWithBaseURL open(Activity main, int row, Class<?> screen, String title) throws Exception {
        // A screen counts as loaded only once its WebView has received data with a base URL and
        // its progress bar is GONE.
        main.findViewById(row).performClick();
        Intent intent = Pages.started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        androidx.appcompat.app.AppCompatActivity page = (androidx.appcompat.app.AppCompatActivity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        assertEquals(title, page.getSupportActionBar().getTitle());
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView));
        Start.until(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        return web.getLastLoadDataWithBaseURL();
    }

    @Test
    public void settingsRowsOpenPrivacyAndDmcaWithTheServerTexts() throws Exception {
        // the About row is shown in block mode
        System.setProperty("standin.mode", "block");
        Activity main;
        // The block mode is set only while home() runs, and the finally clears it even if home
        // throws, so later tests do not start in that mode.
        try {
            main = Pages.home(false);
        } finally {
            System.clearProperty("standin.mode");
        }
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.account);
        // The account tab's rows are posted after the tab switch, so the looper runs for 200 ms
        // before the rows are clicked.
        Start.settle(200);

        String privacy = open(main, R.id.privacypolice, ActivityPrivacy.class, "Privacy Police").data;
        assertTrue(privacy.contains("<h3>Privacy policy</h3><p>The app stores favourites, history and downloads on this device only.</p></body>"));
        assertTrue(privacy.contains("<body bgcolor=\"#0f1014\">"));

        // The About row is visible because the home screen was created in block mode.
        assertEquals(View.VISIBLE, main.findViewById(R.id.about).getVisibility());
        String dmca = open(main, R.id.about, ActivityDMCA.class, "DMCA").data;
        assertTrue(dmca.contains("<body bgcolor=\"#000\">Movies & Series lists movies and series with their artwork, cast and trailers."));
    }

    @Test
    public void moviePageMenuOpensTheEmbedPageWithTheFirstLink() throws Exception {
        // Last Train is found in a HomeMovieAdapter row on the movies tab, and its tap gives the
        // movie page's intent.
        Intent page = Pages.tapRowItem(Pages.home(false), HomeMovieAdapter.class, "Last Train");
        ActivitySingle movie = Robolectric.buildActivity(ActivitySingle.class, page).setup().get();
        // currentChannel becomes non-null once the page has loaded its data, so the menu action
        // acts on a loaded page.
        Start.until(() -> movie.currentChannel != null);
        // a movie in no collection shows no collection heading
        assertEquals(View.GONE, movie.seriesView.getVisibility());
        ((Toolbar) movie.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.embed, 0);
        Intent intent = Pages.started();
        assertEquals(ActivityEmbed.class.getName(), intent.getComponent().getClassName());
        ActivityEmbed embed = Robolectric.buildActivity(ActivityEmbed.class, intent).setup().get();
        // The expected URL is the first embed link the page received, and the toast must show the
        // same text.
        String url = "https://www.mediafire.com/file/m7/file";
        assertEquals(url, shadowOf(embed.webView).getLastLoadedUrl());
        // JavaScript and DOM storage must both be on in the embed WebView.
        assertTrue(embed.webView.getSettings().getJavaScriptEnabled());
        assertTrue(embed.webView.getSettings().getDomStorageEnabled());
        assertEquals(url, ShadowToast.getTextOfLatestToast());
    }
}

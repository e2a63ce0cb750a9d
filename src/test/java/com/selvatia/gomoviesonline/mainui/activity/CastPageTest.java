/*
 * Drives the cast-member page in Robolectric. openFromMovieCast walks from a home row through a
 * movie's cast list to ActivityDetailCast, and returns the page only once every section the
 * asserts read has content. The first two tests share that route and check the name, biography,
 * credit counts, the biography toggle and the social icons. The third builds the page directly and
 * feeds its tasks replies by hand. Each test starts its own activities, so nothing carries over
 * between them.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.movies.ui.HomeMovieAdapter;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastPageTest {

    /** Opens The Clockmaker Returns from the home row and taps its first cast member. */
    private ActivityDetailCast openFromMovieCast() throws Exception {
        Intent movieIntent = Pages.tapRowItem(Pages.home(false), HomeMovieAdapter.class, "The Clockmaker Returns");
        ActivitySingle movie = Robolectric.buildActivity(ActivitySingle.class, movieIntent).setup().get();
        // The cast list fills only after the movie page's request returns, so position 0 is
        // clicked only once the list has at least one row.
        Start.until(() -> Pages.count(movie, R.id.rv_artis) > 0);
        Pages.item(movie.findViewById(R.id.rv_artis), 0).findViewById(R.id.rootLayout).performClick();
        Intent intent = Pages.started();
        assertEquals(ActivityDetailCast.class.getName(), intent.getComponent().getClassName());
        ActivityDetailCast cast = Robolectric.buildActivity(ActivityDetailCast.class, intent).setup().get();
        // All four conditions are awaited together because the credits, external ids and biography
        // arrive separately; returning earlier would let the tests read a half-filled page.
        Start.until(() -> Pages.count(cast, R.id.rv_listmov) > 0 && Pages.count(cast, R.id.rv_listser) > 0
                && cast.externalIds != null && Pages.text(cast, R.id.bio).length() > 0);
        return cast;
    }

    @Test
    public void castPageFromMovieCastTap() throws Exception {
        ActivityDetailCast cast = openFromMovieCast();
        assertEquals("Tom Hale", Pages.text(cast, R.id.nameartis));
        assertTrue(Pages.text(cast, R.id.bio).startsWith("Tom Hale plays villains."));
        assertEquals(4, Pages.count(cast, R.id.rv_listmov));
        assertEquals(2, Pages.count(cast, R.id.rv_listser));

        // biography more / less
        cast.findViewById(R.id.moretext).performClick();
        // The more link lifts the biography's line limit to Integer.MAX_VALUE, and the less link
        // puts back the collapsed limit of 3.
        assertEquals(Integer.MAX_VALUE, cast.bioText.getMaxLines());
        cast.findViewById(R.id.lesstext).performClick();
        assertEquals(3, cast.bioText.getMaxLines());
    }

    @Test
    public void socialLinksOpenTheirProfiles() throws Exception {
        ActivityDetailCast cast = openFromMovieCast();
        assertEquals(View.VISIBLE, cast.findViewById(R.id.titlesocial).getVisibility());
        assertEquals(View.GONE, cast.findViewById(R.id.imgtw).getVisibility());
        int[] icons = {R.id.imgimdb, R.id.imgitk, R.id.imgiig, R.id.imgfb};
        String[] links = {"https://www.imdb.com/name/nm0000502", "https://www.tiktok.com/@tomhale",
                "https://www.instagram.com/tomhale", "https://web.facebook.com/tomhale.actor"};
        // icons and links are read as parallel arrays, so a new profile needs an entry in both at
        // the same index; imgtw is left out because it is asserted hidden.
        for (int i = 0; i < icons.length; i++) {
            cast.findViewById(icons[i]).performClick();
            Intent open = Pages.started();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(links[i], open.getDataString());
        }
    }

    /** Replies that lack keys, or no reply at all, leave the sections empty. */
    @Test
    public void repliesWithoutKeysOrNoReplyLeaveSectionsEmpty() throws Exception {
        Start.fromSplash();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityDetailCast.class)
                .putExtra("creditid", "c9").putExtra("name", "Nobody").putExtra("gambar", "/nobody.jpg");
        ActivityDetailCast cast = Robolectric.buildActivity(ActivityDetailCast.class, intent).setup().get();
        // onPostExecute is called directly with JSON that lacks the keys the page shows, so only
        // the parsing is checked, with no network reply involved.
        cast.new ExternalIdsTask().onPostExecute("{\"imdb_id\":\"nm0000509\"}");
        cast.new BiographyTask().onPostExecute("{\"biography\":\"Short.\",\"place_of_birth\":\"Leeds\"}");
        org.junit.Assert.assertNull(cast.externalIds);
        assertEquals("", Pages.text(cast, R.id.bio));
        // the series credits of a person with no data: the fetch fails (404) and gives null
        org.junit.Assert.assertNull(cast.new SeriesCreditsTask().doInBackground("https://api.themoviedb.org/3/person/c9"));
    }
}

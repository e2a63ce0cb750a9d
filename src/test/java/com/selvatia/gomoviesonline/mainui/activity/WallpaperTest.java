/*
 * Checks the two wallpaper viewers, WallpaperViewActivity and WallpaperBackdropViewActivity,
 * opened from the poster and backdrop galleries of a movie page loaded in block mode. Each test
 * builds the page with moviePage, lays out a gallery and taps it with tap to get the intent,
 * builds the viewer from that intent and acts on it. Results are read from Robolectric's
 * ShadowWallpaperManager, which is reset between sets so a wait cannot pass on an earlier bitmap.
 * loaded also waits for the success snackbar, so one set's message does not spill into the next.
 * The gallery item lists are static on PosterAdapter and BackdropAdapter, which lets a test change
 * a path after the viewer is built.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.movies.ui.BackdropAdapter;
import app.movies.ui.HomeMovieAdapter;
import app.movies.ui.PosterAdapter;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

/** Wallpapers: the movie page's poster and backdrop galleries (block mode) open the full-screen viewers. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void allowMode() {
        // moviePage sets block mode; clearing it after each test keeps it away from other tests in
        // the JVM.
        System.clearProperty("standin.mode");
    }

    /** The block-mode page of "The Clockmaker" with both galleries filled from the TMDB stand-in. */
    private ActivitySingle moviePage() throws Exception {
        System.setProperty("standin.mode", "block");
        Intent intent = Pages.tapRowItem(Pages.home(false), HomeMovieAdapter.class, "The Clockmaker");
        ActivitySingle movie = Robolectric.buildActivity(ActivitySingle.class, intent).setup().get();
        // Both galleries fill after setup, and waiting for three images in each keeps tap's child
        // indices valid.
        Start.until(() -> Pages.count(movie, R.id.rv_poster) == 3 && Pages.count(movie, R.id.rv_backdrop) == 3);
        return movie;
    }

    /** Lays the gallery out wide enough for every image (each bind feeds the viewer's pager), taps one. */
    private Intent tap(ActivitySingle movie, int listId, int position) throws Exception {
        RecyclerView list = movie.findViewById(listId);
        // An exact width of 3000 px with unspecified height leaves room for all three images, so
        // every item is bound and getChildAt(position) matches the adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 3000, list.getMeasuredHeight());
        list.getChildAt(position).findViewById(R.id.image).performClick();
        return Pages.started();
    }

    private static ShadowWallpaperManager wallpapers() {
        // The shadow of the app's WallpaperManager, which records the bitmap set for each target
        // flag.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** Waits for the image to load and reach the target, then lets the 2 s confirmation run. */
    private static void loaded(BooleanSupplier done, View root) throws Exception {
        Start.until(done);
        // The condition is asserted again so that a wait ending without it fails here.
        assertTrue(done.getAsBoolean());
        // 2100 ms covers the 2 s delay before the confirmation, with 100 ms to spare.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        // an earlier snackbar may still be leaving: the new one comes after it
        for (int i = 0; i < 50 && !shows(root.getRootView(), "Wallpaper was set successfully"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(shows(root.getRootView(), "Wallpaper was set successfully"));
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The search is depth-first over the children; for a view that is not a group the loop
        // condition fails at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void galleriesOpenTheViewersAtTheTappedImageAndSetTheHomeScreen() throws Exception {
        ActivitySingle movie = moviePage();
        Intent intent = tap(movie, R.id.rv_poster, 1);
        assertEquals(WallpaperViewActivity.class.getName(), intent.getComponent().getClassName());
        WallpaperViewActivity posters = Robolectric.buildActivity(WallpaperViewActivity.class, intent).setup().get();
        // The viewer opens at the tapped index, 1 of 3.
        assertEquals(1, posters.viewPager.getCurrentItem());
        assertEquals(3, posters.viewPager.getAdapter().getCount());
        posters.viewPager.setCurrentItem(2);
        // The set button shows the options layout; picking the wallpaper option hides it again and
        // sets the current page, index 2.
        posters.setwallpaperbtn.performClick();
        assertEquals(View.VISIBLE, posters.layoutwallpaper.getVisibility());
        posters.layoutwallpaper.performClick();
        assertEquals(View.INVISIBLE, posters.layoutwallpaper.getVisibility());
        // The full-size path for page 2 ends in m3p-2.jpg under /t/p/original.
        assertTrue(posters.imagePath.endsWith("/t/p/original/m3p-2.jpg"));
        loaded(() -> wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM) != null, posters.rootLayout);
        // Only the home screen flag gets a bitmap, and the lock screen stays empty.
        assertNull(wallpapers().getBitmap(WallpaperManager.FLAG_LOCK));
        // The loading layout is gone once the set has finished.
        assertEquals(View.GONE, posters.loadMoreLayout.getVisibility());
        posters.closebtn.performClick();
        assertTrue(posters.isFinishing());

        intent = tap(movie, R.id.rv_backdrop, 2);
        assertEquals(WallpaperBackdropViewActivity.class.getName(), intent.getComponent().getClassName());
        WallpaperBackdropViewActivity backdrops = Robolectric.buildActivity(WallpaperBackdropViewActivity.class, intent).setup().get();
        assertEquals(2, backdrops.viewPager.getCurrentItem());
        backdrops.viewPager.setCurrentItem(0);
        backdrops.setwallpaperbtn.performClick();
        assertEquals(View.VISIBLE, backdrops.layoutwallpaper.getVisibility());
        // A second tap on the set button closes the options again.
        backdrops.setwallpaperbtn.performClick();
        assertEquals(View.INVISIBLE, backdrops.layoutwallpaper.getVisibility());
        // Reset so the wait below sees only this set's bitmap.
        ShadowWallpaperManager.reset();
        // performClick reaches the listener even though the layout is invisible.
        backdrops.layoutwallpaper.performClick();
        assertTrue(backdrops.imagePath.endsWith("/t/p/original/m3b.jpg"));
        loaded(() -> wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM) != null, backdrops.rootLayout);
    }

    @Test
    public void lockAndBothReachTheirScreensOnBothViewers() throws Exception {
        ActivitySingle movie = moviePage();
        WallpaperViewActivity posters = Robolectric.buildActivity(WallpaperViewActivity.class, tap(movie, R.id.rv_poster, 0)).setup().get();
        // The lock option fills only the lock flag, while the both option below must fill both
        // flags.
        posters.layoutlock.performClick();
        loaded(() -> wallpapers().getBitmap(WallpaperManager.FLAG_LOCK) != null, posters.rootLayout);
        assertNull(wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM));
        ShadowWallpaperManager.reset();
        posters.layoutboth.performClick();
        loaded(() -> wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM) != null && wallpapers().getBitmap(WallpaperManager.FLAG_LOCK) != null, posters.rootLayout);

        ShadowWallpaperManager.reset();
        // The reset before the backdrop viewer keeps bitmaps from the poster viewer from
        // satisfying its waits.
        WallpaperBackdropViewActivity backdrops = Robolectric.buildActivity(WallpaperBackdropViewActivity.class, tap(movie, R.id.rv_backdrop, 1)).setup().get();
        backdrops.layoutlock.performClick();
        loaded(() -> wallpapers().getBitmap(WallpaperManager.FLAG_LOCK) != null, backdrops.rootLayout);
        assertNull(wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM));
        ShadowWallpaperManager.reset();
        backdrops.layoutboth.performClick();
        loaded(() -> wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM) != null && wallpapers().getBitmap(WallpaperManager.FLAG_LOCK) != null, backdrops.rootLayout);
    }

    @Test
    public void downloadSavesTheImageAndNotifiesOnlyWithThePermission() throws Exception {
        ActivitySingle movie = moviePage();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        WallpaperViewActivity posters = Robolectric.buildActivity(WallpaperViewActivity.class, tap(movie, R.id.rv_poster, 2)).setup().get();
        // Download saves the current image to a file; the test waits for the file reference and
        // for the loading layout to go away.
        posters.downloadbtn.performClick();
        Start.until(() -> posters.wallpaperFile != null && posters.loadMoreLayout.getVisibility() == View.GONE);
        File first = posters.wallpaperFile;
        assertTrue(first.length() > 0);
        // The file is a .jpg in a folder named after the app name resource.
        assertTrue(first.getPath().endsWith(".jpg") && first.getParentFile().getName().equals(app.getString(R.string.app_name)));
        assertEquals("Download Wallpaper Successfully", ShadowToast.getTextOfLatestToast());
        // Without POST_NOTIFICATIONS granted, only the toast appears and no notification is
        // posted.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // The permission is granted on the application before the second viewer is built, so that
        // download may notify.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WallpaperBackdropViewActivity backdrops = Robolectric.buildActivity(WallpaperBackdropViewActivity.class, tap(movie, R.id.rv_backdrop, 0)).setup().get();
        backdrops.downloadbtn.performClick();
        Start.until(() -> backdrops.wallpaperFile != null && backdrops.loadMoreLayout.getVisibility() == View.GONE);
        // The second download writes a different file rather than overwriting the first.
        assertTrue(backdrops.wallpaperFile.length() > 0 && !backdrops.wallpaperFile.equals(first));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        android.app.Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // The notification uses channel CID_3, which exists afterwards, and its summary ends with
        // the saved file's name.
        assertEquals("CID_3", posted.getChannelId());
        assertNotNull(notifications.getNotificationChannel("CID_3"));
        assertEquals("Download complete", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertTrue(posted.extras.getCharSequence(android.app.Notification.EXTRA_SUMMARY_TEXT).toString().endsWith(backdrops.wallpaperFile.getName()));
    }

    /** An image whose path is already a full address is set from that address, not under the TMDB base. */
    @Test
    public void fullImageAddressesAreSetAsTheyAre() throws Exception {
        ActivitySingle movie = moviePage();
        WallpaperViewActivity posters = Robolectric.buildActivity(WallpaperViewActivity.class, tap(movie, R.id.rv_poster, 0)).setup().get();
        String poster = "https://image.tmdb.org/t/p/w780/m3p.jpg";
        // items is a static list, so this path change reaches the already built viewer before the
        // lock option is picked.
        PosterAdapter.items.get(0).path = poster;
        posters.layoutlock.performClick();
        // A path that is already a full https address is used unchanged, for the lock and both
        // options alike.
        assertEquals(poster, posters.imagePath);
        loaded(() -> wallpapers().getBitmap(WallpaperManager.FLAG_LOCK) != null, posters.rootLayout);
        ShadowWallpaperManager.reset();
        posters.layoutboth.performClick();
        assertEquals(poster, posters.imagePath);
        loaded(() -> wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM) != null, posters.rootLayout);

        ShadowWallpaperManager.reset();
        WallpaperBackdropViewActivity backdrops = Robolectric.buildActivity(WallpaperBackdropViewActivity.class, tap(movie, R.id.rv_backdrop, 0)).setup().get();
        // An http address is likewise kept as it is.
        String backdrop = "http://image.tmdb.org/t/p/w1280/m3b.jpg";
        BackdropAdapter.items.get(0).path = backdrop;
        backdrops.layoutwallpaper.performClick();
        assertEquals(backdrop, backdrops.imagePath);
        loaded(() -> wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM) != null, backdrops.rootLayout);
        ShadowWallpaperManager.reset();
        backdrops.layoutlock.performClick();
        assertEquals(backdrop, backdrops.imagePath);
        loaded(() -> wallpapers().getBitmap(WallpaperManager.FLAG_LOCK) != null, backdrops.rootLayout);
    }

    /** Rows bound again (scrolling back, a refresh) add no second copy of their image to the viewers' pagers. */
    @Test
    public void galleriesBoundAgainKeepOnePagePerImage() throws Exception {
        ActivitySingle movie = moviePage();
        for (int id : new int[] {R.id.rv_poster, R.id.rv_backdrop}) {
            // Each gallery is tapped once, fully rebound with notifyDataSetChanged and tapped
            // again, so every row is laid out and bound a second time.
            tap(movie, id, 0);
            ((RecyclerView) movie.findViewById(id)).getAdapter().notifyDataSetChanged();
            tap(movie, id, 0);
        }
        // Equal lists show that the second binding added no duplicate pages; the poster viewer's
        // pager list is held on PosterAdapter.backdropAdapter.
        assertEquals(PosterAdapter.items, PosterAdapter.backdropAdapter.items);
        assertEquals(BackdropAdapter.items, BackdropAdapter.pager.items);
    }

    /** A backdrop given by its full address shows that image in the viewer (the stand-in colours each image by its path). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void backdropViewerShowsAnImageGivenByItsFullAddress() throws Exception {
        // NATIVE graphics mode gives real pixel data to compare. The pager item's path is changed
        // after the gallery binds but before the viewer is built, so the viewer loads the full
        // address.
        Intent intent = tap(moviePage(), R.id.rv_backdrop, 0);
        BackdropAdapter.pager.items.get(0).path = "https://image.tmdb.org/t/p/w780/m3b.jpg";
        // & binds before |, so the path's hash is cut to 0x7f per channel, raised by 0x30 in each
        // and made opaque, leaving every channel between 0x30 and 0x7f. Only the path part of the
        // address is hashed, not the scheme or host.
        int colour = 0xff000000 | "/t/p/w780/m3b.jpg".hashCode() & 0x7f7f7f | 0x303030;
        Robolectric.buildActivity(WallpaperBackdropViewActivity.class, intent).setup();
        BooleanSupplier shown = () -> {
            // Each poll advances the main looper 100 ms so that loading progresses, and a missing
            // card counts as not shown yet.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            android.view.View card = BackdropAdapter.pager.getCardView(0);
            android.graphics.drawable.Drawable image = card == null ? null : ((android.widget.ImageView) card.findViewById(R.id.imageview)).getDrawable();
            // The bitmap is copied to ARGB_8888 so that getPixel reads the same format whatever
            // config it was decoded in.
            return image instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) image).getBitmap().copy(android.graphics.Bitmap.Config.ARGB_8888, false).getPixel(0, 0) == colour;
        };
        Start.until(shown);
        assertTrue(shown.getAsBoolean());
    }
}

/*
 * Exercises the account tab of MainActivity and the ActivitySetting screen reached from the main
 * menu. Rows are clicked and the started activity is read back through started(). The cache size
 * text is checked after a file is written into the cache directory, and the rate dialogs are
 * opened and dismissed. Block mode is set by a system property around one launch and cleared in a
 * finally block.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivityPrivacy;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;
import com.selvatia.gomoviesonline.mainui.activity.DownloadManagerActivity;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.selvatia.gomoviesonline.mainui.activity.RecentWatchActivity;
import com.selvatia.gomoviesonline.mainui.activity.WatclistActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings: the account tab (SettingsFragment) and ActivitySetting (the main menu's Settings). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Pops the next intent Robolectric recorded for this activity and returns its target class
     * name; if nothing was started this throws a NullPointerException, which fails the test at
     * that click.
     */
    static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accountTabShowsTheCacheAndEachRowOpensItsScreen() throws Exception {
        MainActivity main = MovieHomeTest.main();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.account);
        ShadowLooper.idleMainLooper();
        View account = main.accountFragment.getView();
        assertTrue(account.isShown());
        // A 3 MB file of zeros makes the cache big enough that updateCacheSize reports megabytes,
        // so the text must end in " MB".
        File cached = new File(main.getCacheDir(), "settings-test.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        main.accountFragment.updateCacheSize();
        assertTrue(((TextView) account.findViewById(R.id.cache)).getText().toString().endsWith(" MB"));
        // The clear-cache row removes the test file, which shows the deletion reaches files inside
        // getCacheDir().
        account.findViewById(R.id.deletecace).performClick();
        assertEquals("All cached data deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        account.findViewById(R.id.watcthlist).performClick();
        assertEquals(WatclistActivity.class.getName(), started(main));
        account.findViewById(R.id.recent).performClick();
        assertEquals(RecentWatchActivity.class.getName(), started(main));
        account.findViewById(R.id.download).performClick();
        assertEquals(DownloadManagerActivity.class.getName(), started(main));
        account.findViewById(R.id.privacypolice).performClick();
        assertEquals(ActivityPrivacy.class.getName(), started(main));
        // Share sends an ACTION_SEND whose text ends with "id=" followed by the package name.
        account.findViewById(R.id.shareapp).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
        // rateus shows accountFragment.dialog and button_never closes it; outside block mode the
        // about row stays gone.
        account.findViewById(R.id.rateus).performClick();
        assertTrue(main.accountFragment.dialog.isShowing());
        main.accountFragment.dialog.findViewById(R.id.button_never).performClick();
        assertFalse(main.accountFragment.dialog.isShowing());
        assertEquals(View.GONE, account.findViewById(R.id.about).getVisibility());
    }

    @Test
    public void blockModeHidesRecentRateAndDownloadsAndShowsAbout() throws Exception {
        // Block mode is read when the launch happens, so the property only has to be set while
        // main() runs.
        System.setProperty("standin.mode", "block");
        MainActivity main;
        try {
            main = MovieHomeTest.main();
        } finally {
            System.clearProperty("standin.mode");
        }
        View account = main.accountFragment.getView();
        // In block mode the recent, rate and download rows are hidden, while about and the
        // watchlist row are shown.
        assertEquals(View.GONE, account.findViewById(R.id.recent).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.rateus).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.download).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.about).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.watcthlist).getVisibility());
    }

    @Test
    public void theMainMenuOpensActivitySettingWithItsRows() throws Exception {
        MainActivity main = MovieHomeTest.main();
        // onCreateOptionsMenu fills a fresh MenuBuilder with the main menu, and
        // performIdentifierAction triggers the Settings item as a tap would.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(R.id.setting, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySetting.class.getName(), intent.getComponent().getClassName());

        // The captured intent builds ActivitySetting. Its cache text must be a number and a unit,
        // such as "0 Bytes" or "1.5 MB", and either "." or "," may separate decimals.
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, intent).setup().get();
        assertTrue(setting.cacheSizeText.getText().toString().matches("[0-9.,]+ (Bytes|kB|MB)"));
        setting.findViewById(R.id.deletecace).performClick();
        assertEquals("All cached data deleted", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.privacypolice).performClick();
        assertEquals(ActivityPrivacy.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.shareapp).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(setting).getNextStartedActivity().getAction());
        setting.findViewById(R.id.rateus).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // This dialog is dismissed through button_later instead of button_never.
        setting.dialog.findViewById(R.id.button_later).performClick();
        assertFalse(setting.dialog.isShowing());
    }
}

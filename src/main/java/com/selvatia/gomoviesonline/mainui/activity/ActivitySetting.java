/*
 * A settings screen that shows the combined size of the internal and external cache directories
 * and wires four rows to separate click listener classes. updateCacheSize walks both directories
 * with computeSize and formats the byte total in 1024-based units. The static delete helpers
 * remove files recursively: one stops at the first failure, the other keeps going.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvatia.gomoviesonline.R;

import java.io.File;
import java.text.DecimalFormat;

import app.listeners.ActivityClickListener;
import app.listeners.CacheClearClickListener;
import app.listeners.ClickHandler;
import app.listeners.ClickRouter;

/**
 * Settings screen: cache size and clear, rate, share and privacy rows, the same as the account
 * tab's SettingsFragment.
 */
public class ActivitySetting extends AppCompatActivity {
    /**
     * Holds the text that updateCacheSize writes, such as "1.5 MB".
     */
    public TextView cacheSizeText;
    public RelativeLayout clearCacheLayout;
    public LinearLayout rateUsLayout;
    public LinearLayout shareLayout;
    public LinearLayout privacyLayout;
    /**
     * The rating dialog, built by ActivityClickListener; its listeners dismiss it.
     */
    public Dialog dialog;

    public final void updateCacheSize() {
        // Either directory can be null; getExternalCacheDir returns null when external storage is
        // unavailable. computeSize counts a null directory as 0 bytes.
        long cacheSize = computeSize(getCacheDir());
        long size = computeSize(getExternalCacheDir()) + cacheSize;

        // Zero is handled separately because log10(0) is negative infinity.
        if (size <= 0) {
            cacheSizeText.setText("0 Bytes");
        } else {
            final String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB"};
            // Picks the unit by how many whole powers of 1024 fit. For example, 1536 bytes gives
            // log10(1536)/log10(1024) ≈ 1.06, which truncates to 1, so kB.
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            // Continuing the example, 1536 / 1024 = 1.5 is formatted with at most one decimal as
            // "1.5 kB". 1023 bytes stay in group 0 and show as "1,023 Bytes".
            cacheSizeText.setText(new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups]);
        }
    }

    /**
     * Deletes a file or a whole tree and stops with false at the first failure.
     */
    public static boolean deleteDirectory(File fileOrDirectory) {
        // A directory is emptied depth-first before it is deleted, because File.delete fails on a
        // directory that is not empty.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteDirectory(new File(fileOrDirectory, children[i]))) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            // Null, or a path that is neither a file nor a directory (for example one that does
            // not exist), returns false.
            return false;
        }
    }

    // Deletes every file below a directory but keeps the directories themselves
    public static boolean deleteFileTree(File dir) {
        // Unlike deleteDirectory, this keeps going after a failure. It returns false at the end if
        // any file could not be deleted.
        boolean success = true;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // success sits on the right of &&, so the recursive call always runs, even after
                // an earlier failure.
                success = deleteFileTree(new File(dir, children[i])) && success;
            }
        } else {
            // Files are deleted here; directories only recurse and are never deleted themselves.
            success = dir.delete() && success;
        }
        return success;
    }

    /**
     * Sums the length of every file below directory, recursing into subdirectories. Directories
     * themselves add nothing.
     */
    public long computeSize(File directory) {
        long size = 0;
        File[] fileList = directory != null ? directory.listFiles() : null;
        // listFiles returns null for something that is not a directory or on an I/O error, so such
        // input counts as 0 bytes.
        if (fileList == null) {
            return size;
        }
        for (File file : fileList) {
            if (file != null && file.isDirectory()) {
                size += computeSize(file);
            } else if (file != null && file.isFile()) {
                size += file.length();
            }
        }
        return size;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

        this.cacheSizeText = (TextView) findViewById(R.id.cache);
        this.clearCacheLayout = (RelativeLayout) findViewById(R.id.deletecace);
        this.rateUsLayout = (LinearLayout) findViewById(R.id.rateus);
        this.shareLayout = (LinearLayout) findViewById(R.id.shareapp);
        this.privacyLayout = (LinearLayout) findViewById(R.id.privacypolice);

        this.clearCacheLayout.setOnClickListener(new CacheClearClickListener(this, 0));
        this.rateUsLayout.setOnClickListener(new ActivityClickListener(this));
        this.shareLayout.setOnClickListener(new ClickHandler(this));
        this.privacyLayout.setOnClickListener(new ClickRouter(this));
        // Runs last, once cacheSizeText is bound, so the first size is shown as soon as the screen
        // opens.
        updateCacheSize();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

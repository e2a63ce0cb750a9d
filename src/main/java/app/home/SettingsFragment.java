/*
 * Builds the settings screen. It finds each row and attaches a listener to it. It hides some rows
 * when the splash screen reports a blocked status. It shows the combined size of the internal and
 * external caches. ClearCacheClickListener calls the static delete helpers and then
 * updateCacheSize to refresh the shown size. The dialog field is shared with DialogKeyListener and
 * ClearCacheClickListener, which both dismiss it.
 */
package app.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivityDMCA;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;

import java.io.File;
import java.text.DecimalFormat;

import app.listeners.ButtonClickListener;
import app.listeners.SharedClickListener;
import app.rating.ActivityClickListener;

public class SettingsFragment extends Fragment {
    public TextView cacheSizeText;
    public RelativeLayout clearCacheLayout;
    public LinearLayout watchlistLayout;
    public LinearLayout recentLayout;
    public LinearLayout downloadLayout;
    public LinearLayout rateUsLayout;
    public LinearLayout shareLayout;
    public LinearLayout privacyLayout;
    public LinearLayout aboutLayout;
    /**
     * Must be assigned before any listener that dismisses it runs.
     */
    public Dialog dialog;

    public final void updateCacheSize() {
        long cacheSize = computeSize(getContext().getCacheDir()) + 0;
        // The external cache directory may be null, and computeSize counts that as 0 bytes.
        long size = computeSize(getContext().getExternalCacheDir()) + cacheSize;

        if (size <= 0) {
            cacheSizeText.setText("0 Bytes");
        } else {
            final String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB"};
            // The unit index is the number of whole powers of 1024 in the size. For example,
            // 1,500,000 bytes gives 6.18 / 3.01 = 2.05, so index 2, which is MB.
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

            // The pattern groups thousands and keeps at most one decimal. For example, 1,500,000 /
            // 1024^2 = 1.43 shows as "1.4 MB".
            final String readableSize = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
            cacheSizeText.setText(readableSize);
        }
    }

    /**
     * Deletes a file, or deletes a directory depth first after all of its contents. It returns
     * false for null, for a path that is neither a file nor a directory, or as soon as one child
     * fails, which leaves the later children in place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory is now empty so delete it
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            // Then delete file
            if (fileOrDirectory.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // Deletes everything below a directory but keeps the directories themselves
    public static boolean deleteContents(File dir) {
        // Every child is visited even after a failure, because the recursive call comes before &&
        // success. The result is false if any delete failed. A path that is not a directory is
        // deleted as a file, so a missing path returns false.
        boolean success = true;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                success = deleteContents(new File(dir, children[i])) && success;
            }
        } else {
            success = dir.delete() && success;
        }
        return success;
    }

    /**
     * Sums file lengths below a directory recursively. A null directory, or one that cannot be
     * listed, counts as 0.
     */
    public long computeSize(File directory) {
        long size = 0;
        File[] fileList = directory != null ? directory.listFiles() : null;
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
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_account, viewGroup, false);
        this.cacheSizeText = (TextView) view.findViewById(R.id.cache);
        this.clearCacheLayout = (RelativeLayout) view.findViewById(R.id.deletecace);
        this.watchlistLayout = (LinearLayout) view.findViewById(R.id.watcthlist);
        this.recentLayout = (LinearLayout) view.findViewById(R.id.recent);
        this.downloadLayout = (LinearLayout) view.findViewById(R.id.download);
        this.rateUsLayout = (LinearLayout) view.findViewById(R.id.rateus);
        this.shareLayout = (LinearLayout) view.findViewById(R.id.shareapp);
        this.privacyLayout = (LinearLayout) view.findViewById(R.id.privacypolice);
        this.aboutLayout = (LinearLayout) view.findViewById(R.id.about);


        // The id passed to each listener picks its action; for ClearCacheClickListener, 0 means
        // clear the cache.
        this.clearCacheLayout.setOnClickListener(new ClearCacheClickListener(this, 0));
        this.watchlistLayout.setOnClickListener(new RatingLaterClickListener(this, 0));
        this.recentLayout.setOnClickListener(new RatingCancelClickListener(this, 0));
        this.privacyLayout.setOnClickListener(new RatingFeedbackClickListener(this, 0));
        this.downloadLayout.setOnClickListener(new ActivityClickListener(this));
        this.rateUsLayout.setOnClickListener(new ButtonClickListener(this));
        this.shareLayout.setOnClickListener(new SharedClickListener(this));
        this.aboutLayout.setOnClickListener(v -> startActivity(new android.content.Intent(getActivity(), ActivityDMCA.class)));
        // appStatus is a static field of ActivitySplash and must be non-null here, or equals
        // throws.
        if (ActivitySplash.appStatus.equals("block")) {
            recentLayout.setVisibility(View.GONE);
            rateUsLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            aboutLayout.setVisibility(View.VISIBLE);
        }
        // The size is shown once when the view is created; ClearCacheClickListener calls this
        // again after a clear.
        updateCacheSize();
        return view;
    }
}

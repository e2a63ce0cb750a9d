/*
 * Handles taps on settings rows by a fixed action id. Id 0 deletes the app's cache directory and
 * the files below its data directory, then refreshes the cache size shown by SettingsFragment and
 * shows a toast. Any other id dismisses the fragment's dialog.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public final class ClearCacheClickListener implements View.OnClickListener {
    public final int actionId;
    public final SettingsFragment fragment;

    public ClearCacheClickListener(SettingsFragment settingsFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Every id other than 0 closes the dialog, so the fragment's dialog must already be set
        // when such a listener fires.
        switch (this.actionId) {
            case 0:
                Context context = this.fragment.getContext();
                // A failed cache delete is swallowed so the data-directory pass below still runs.
                try {
                    SettingsFragment.deleteRecursive(context.getCacheDir());
                } catch (Exception e) {
                    // ignored
                }
                File cacheDir = this.fragment.getActivity().getCacheDir();
                // The parent of the cache directory is taken as the app's data directory.
                File dataDir = new File(cacheDir.getParent());
                if (dataDir.exists()) {
                    // Clear the app data directory, keeping the native libraries
                    for (String name : dataDir.list()) {
                        if (!name.equals("lib")) {
                            // deleteContents keeps every folder, so the directory tree remains and
                            // only files are removed.
                            SettingsFragment.deleteContents(new File(dataDir, name));
                        }
                    }
                }
                // Recomputes the size after deleting so the row shows what is left.
                this.fragment.updateCacheSize();
                Toast.makeText(this.fragment.getContext(), "All cached data deleted", Toast.LENGTH_SHORT).show();
                return;
            default:
                this.fragment.dialog.dismiss();
                return;
        }
    }
}

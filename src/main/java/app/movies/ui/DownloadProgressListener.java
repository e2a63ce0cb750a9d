/*
 * Download listener that EpisodeAdapter creates for its current download task. It captures
 * adapter.downloadTask once at construction, so reassigning that field later does not change which
 * task this listener reports. Each status change checks for 5 (toast with the title) and 6 (toast
 * with the error); any other status passes silently.
 */
package app.movies.ui;

import android.widget.Toast;

import java.lang.ref.SoftReference;

import app.download.DownloadInfo;
import app.download.DownloadListener;

/**
 * Listener of an episode download queued from the episode list. The list has no per-row download
 * state, so the end of the download is told with a toast: done, or failed with its reason.
 */
public class DownloadProgressListener extends DownloadListener {
    public final EpisodeAdapter adapter;
    public final DownloadInfo downloadTask;

    public DownloadProgressListener(EpisodeAdapter adapter) {
        // The soft reference wraps the adapter, and the adapter field also holds it strongly for
        // the toasts below.
        super(new SoftReference<Object>(adapter));
        this.adapter = adapter;
        this.downloadTask = adapter.downloadTask;
    }

    @Override
    public void onStatusChanged() {
        if (downloadTask.status == 5) {
            Toast.makeText(adapter.context, "Download success: " + downloadTask.title, Toast.LENGTH_SHORT).show();
        } else if (downloadTask.status == 6) {
            RuntimeException error = downloadTask.error;
            // A null error gives the bare text ending in a colon, with nothing after it.
            Toast.makeText(adapter.context, "Download fail:" + (error != null ? error.getLocalizedMessage() : ""), Toast.LENGTH_SHORT).show();
        }
    }
}

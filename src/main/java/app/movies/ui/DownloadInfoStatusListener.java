/*
 * Download listener tied to one row of DownloadInfoAdapter. On every status change it reads the
 * holder's current DownloadInfo and deletes its stored record when the status is 7. It then asks
 * the holder behind the soft reference to redraw its status, if that holder is still reachable.
 */
package app.movies.ui;

import app.download.DownloadInfo;
import app.download.DownloadListener;

import java.lang.ref.SoftReference;
import java.sql.SQLException;

/**
 * Status callback for one download row. The UI update goes through the soft reference, so a holder
 * that has been collected is skipped.
 */
public class DownloadInfoStatusListener extends DownloadListener {
    @Override
    public void onStatusChanged() {
        // Read through the strongly held holder field, not the soft reference, so the record check
        // and delete run even when the reference has been cleared.
        DownloadInfo downloadInfo = holder.downloadInfo;
        // Status 7: the stored record is deleted as well
        if (downloadInfo.status == 7) {
            try {
                // A failed delete is only logged, and the row still refreshes.
                holder.outer.database.headerDao.deleteById(downloadInfo.id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (reference != null && reference.get() != null) {
            ((DownloadInfoAdapter.DownloadInfoHolder) reference.get()).updateStatus();
        }
    }

    /**
     * Held strongly so the delete can reach the database through the holder's outer adapter.
     */
    public final DownloadInfoAdapter.DownloadInfoHolder holder;
    public DownloadInfoStatusListener(DownloadInfoAdapter.DownloadInfoHolder downloadInfoHolder, SoftReference softReference) {
        super(softReference);
        this.holder = downloadInfoHolder;
    }
}

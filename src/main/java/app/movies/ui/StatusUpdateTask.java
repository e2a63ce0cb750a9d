package app.movies.ui;

import app.download.DownloadListener;
import app.storage.DownloadRepository;

import java.lang.ref.SoftReference;
import java.sql.SQLException;

/**
 * Runs for a download row. In state 7 it deletes the header row keyed by the uri, then refreshes
 * the row if the holder is still reachable.
 */
public class StatusUpdateTask extends DownloadListener {
    public final DownloadListAdapter.DownloadViewHolder holder;

    @Override
    public void onStatusChanged() {
        DownloadListAdapter.DownloadViewHolder viewHolder = this.holder;
        app.download.DownloadInfo info = viewHolder.downloadInfo;
        if (info.status == 7) {
            try {
                DownloadRepository repository = viewHolder.getAdapter().database;
                String uri = info.uri;
                repository.headerDao.deleteById(uri);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        SoftReference<Object> ref = reference;
        // The refresh is skipped once the soft-referenced holder has been collected.
        if (ref != null && ref.get() != null) {
            ((DownloadListAdapter.DownloadViewHolder) reference.get()).updateViews();
        }
    }

    public StatusUpdateTask(DownloadListAdapter.DownloadViewHolder holder, SoftReference reference) {
        super(reference);
        this.holder = holder;
    }
}

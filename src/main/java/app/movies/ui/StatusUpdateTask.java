package app.movies.ui;

import app.download.BackgroundTask;
import app.storage.DownloadRepository;

import java.lang.ref.SoftReference;
import java.sql.SQLException;

/**
 * Runs for a download row. In state 7 it passes the uri to headerDao.S, then refreshes the row if
 * the holder is still reachable.
 */
public class StatusUpdateTask extends BackgroundTask {
    public final DownloadListAdapter.DownloadViewHolder holder;

    @Override
    public void updateStatus() {
        DownloadListAdapter.DownloadViewHolder viewHolder = this.holder;
        m3.a_2 info = viewHolder.downloadInfo;
        if (info.k == 7) {
            try {
                DownloadRepository repository = viewHolder.getAdapter().database;
                String uri = info.e;
                repository.headerDao.S(uri);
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

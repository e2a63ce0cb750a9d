// Stand-in for the download library's db.DownloadDBController (ixuea android-downloader), which no
// registry serves: the record store the manager keeps its downloads in. The app's
// app.storage.DownloadRepository implements it.
package l3;

import java.util.List;

import app.download.DownloadInfo;
import m3.SegmentModel;

/**
 * Record store: downloads by id or by finished state, with updates per download and per segment.
 */
public interface DownloadStore {
    /** Deletes the record of the download. */
    void deleteDownload(DownloadInfo model);

    List<DownloadInfo> getUnfinishedDownloads();

    /** Sets every unfinished download to paused (4). */
    void pauseUnfinishedDownloads();

    List<DownloadInfo> getFinishedDownloads();

    DownloadInfo getDownloadById(String id);

    void updateDownload(DownloadInfo model);

    void updateSegment(SegmentModel segment);
}

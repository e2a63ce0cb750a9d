// Stand-in for the download library's db.DownloadDBController (ixuea android-downloader), which no
// registry serves: the record store the manager keeps its downloads in. The app's
// app.storage.DownloadRepository implements it.
package l3;

import java.util.List;

import app.download.AdPresenter;
import m3.SegmentModel;

public interface DownloadStore {
    /** Deletes the record of the download. */
    void saveDownload(AdPresenter model);

    List<AdPresenter> getUnfinishedDownloads();

    /** Sets every unfinished download to paused (4). */
    void removeFailedDownloads();

    List<AdPresenter> getFinishedDownloads();

    AdPresenter getDownloadById(String id);

    void updateDownload(AdPresenter model);

    void updateSegment(SegmentModel segment);
}

// Stand-in for the download manager interface of the download library (ixuea android-downloader's
// callback.DownloadManager), which no registry serves. Callers cast it to DownloadManagerImpl.
package downloader;

import java.util.List;

import app.download.DownloadInfo;

public interface DownloadManager {
    /** The downloads not finished yet. */
    List<DownloadInfo> findAllDownloading();
}

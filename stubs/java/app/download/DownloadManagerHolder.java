// Stand-in for the download library's DownloadService (ixuea android-downloader), which no registry
// serves: holds the one download manager, whose records go to the app's DownloadRepository.
package app.download;

import android.content.Context;

import downloader.DownloadManager;

public class DownloadManagerHolder {
    public static DownloadManager instance;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManagerImpl(context.getApplicationContext());
        }
        return instance;
    }
}

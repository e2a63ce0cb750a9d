// Stand-in for the download library's listener base (ixuea android-downloader's AbsDownloadListener
// as its sample app extends it), which no registry serves. The manager calls onStatusChanged on the
// main thread after every change of the download's status or progress.
package app.download;

import java.lang.ref.SoftReference;

public abstract class DownloadListener {
    public SoftReference<Object> reference;

    public DownloadListener(SoftReference reference) {
        this.reference = reference;
    }

    public abstract void onStatusChanged();
}

// Stand-in for the download library's domain.DownloadInfo (ixuea android-downloader, with the
// title and image the app added), which no registry serves: one download and its state.
package app.download;

import java.util.List;

import errors.DownloadException;
import m3.SegmentModel;

public class DownloadInfo {
    public String id;
    public String uri;
    public String path;
    public long createdAt;
    public volatile long size;
    public String image;
    public String title;
    public volatile long downloaded;
    /** 0 none, 1 prepare, 2 downloading, 3 waiting, 4 paused, 5 completed, 6 error, 7 removed */
    public volatile int status;
    /** 1 when the server answers byte ranges */
    public int supportRanges;
    public volatile DownloadListener listener;
    public volatile DownloadException error;
    public List<SegmentModel> segments;
}

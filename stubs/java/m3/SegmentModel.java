// Stand-in for the download library's domain.DownloadThreadInfo (ixuea android-downloader), which
// no registry serves: one byte range of a download.
package m3;

/**
 * Plain mutable record of one segment's byte range.
 */
public class SegmentModel {
    /** id */
    public int id;
    /** thread id */
    public int threadId;
    /** id of the download */
    public String downloadInfoId;
    /** uri */
    public String uri;
    /** first byte */
    public long start;
    /** last byte */
    public long end;
    /** bytes done */
    public long progress;
}

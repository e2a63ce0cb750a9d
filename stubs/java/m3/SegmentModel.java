// Stand-in for the download library's domain.DownloadThreadInfo (ixuea android-downloader), which
// no registry serves: one byte range of a download.
package m3;

public class SegmentModel {
    /** id */
    public int a;
    /** thread id */
    public int b;
    /** id of the download */
    public String c;
    /** uri */
    public String d;
    /** first byte */
    public long g;
    /** last byte */
    public long h;
    /** bytes done */
    public long i;
}

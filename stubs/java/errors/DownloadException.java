// Stand-in for the download library's exception.DownloadException (ixuea android-downloader),
// which no registry serves: 0 = uri null, 1 = path null, 3 = server error, 5 = I/O error.
package errors;

public class DownloadException extends RuntimeException {
    public final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }
}

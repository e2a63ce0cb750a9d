/*
 * Wraps the ActivitySingle in a SoftReference for the DownloadListener base while also keeping a
 * strong field. On each callback it reads activity.downloadTask and turns the task's integer
 * status into the download button's label.
 */
package app.listeners;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;

import java.lang.ref.SoftReference;

import app.download.DownloadInfo;
import app.download.DownloadListener;
import util.FormatUtils;

/**
 * Listener of the movie's download task: after every change of status or progress it shows the
 * task's state on the detail screen's download button, as loadIntentData does on opening.
 */
public class DownloadStatusListener extends DownloadListener {
    public final ActivitySingle activity;

    public DownloadStatusListener(ActivitySingle activity) {
        super(new SoftReference<Object>(activity));
        this.activity = activity;
    }

    @Override
    public void onStatusChanged() {
        DownloadInfo task = activity.downloadTask;
        // No task means nothing to show; the button keeps its current text.
        if (task == null) {
            return;
        }
        switch (task.status) {
            case 0:
                activity.downloadButton.setText("Download");
                break;
            case 1:
            // Statuses 1 and 2 both show progress: with downloaded 512 and size 2048 the label is
            // formatSize(512), a slash, then formatSize(2048).
            case 2:
                activity.downloadButton.setText(FormatUtils.formatSize(task.downloaded) + "/" + FormatUtils.formatSize(task.size));
                break;
            case 3:
                activity.downloadButton.setText("Waiting");
                break;
            case 4:
                activity.downloadButton.setText("Paused");
                break;
            case 5:
                activity.downloadButton.setText("Download success");
                break;
            case 6:
                RuntimeException error = task.error;
                // A null error still shows the fail prefix, with nothing after it.
                activity.downloadButton.setText("Download fail:" + (error != null ? error.getLocalizedMessage() : ""));
                break;
            case 7:
                // A removed task is dropped, so the next tap starts a new download.
                activity.downloadButton.setText("Download");
                activity.downloadTask = null;
                break;
            // Unknown status codes leave the button text unchanged.
            default:
                break;
        }
    }
}

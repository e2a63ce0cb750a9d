/*
 * Handles a click on an episode control in one of two modes. In download mode it derives a display
 * title and an .mp4 path from the episode, fills a DownloadInfo, and records the manager, title,
 * path and task on shared fields of the EpisodeAdapter before handing the task to the manager. A
 * "block" app status turns this into a toast instead. Playback mode hands MainActivity.showAd an
 * EpisodePlayAction that carries the adapter and episode.
 */
package app.movies.ui;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

import model.EpisodeItem;

import java.io.File;

import downloader.DownloadManager;

/**
 * Mode 0 queues a download of the episode. Any other mode shows an ad and plays the episode
 * through EpisodePlayAction.
 */
public final class DownloadClickListener implements View.OnClickListener {
    /**
     * Only 0 is told apart; every other value takes the playback branch.
     */
    public final int mode;
    public final EpisodeAdapter adapter;
    public final EpisodeItem episode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // A null appStatus throws NullPointerException here, since equals is called on it.
                if (!ActivitySplash.appStatus.equals("block")) {
                    // The manager is stored on the adapter and later read back from that field
                    // before enqueueing. A holder instance that is not a DownloadManagerImpl makes
                    // the casts throw ClassCastException.
                    DownloadManager manager = adapter.downloadManager = app.download.DownloadManagerHolder.getInstance(adapter.context);
                    String url = episode.downloadUrl;
                    // The downloadInfo built below replaces this downloadTask value before the method
                    // returns.
                    adapter.downloadTask = ((app.download.DownloadManagerImpl) manager).findTask(url);
                    // Downloads go to a childmov folder inside the app's external Downloads
                    // directory, which is created on first use.
                    File file = new File(adapter.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "childmov");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String dir;
                    StringBuilder builder;
                    String tag;
                    // With numberSeason "1", title "Show" and episode 3, the title is "Show
                    // Episode 3" and the file is "ShowEpisode3.mp4". Otherwise season 2 gives
                    // "Show S2:E3" and "ShowS2E3.mp4". The file name has no separators.
                    if (episode.numberSeason.equals("1")) {
                        adapter.downloadTitle = episode.title + " Episode " + episode.episodeNumber;
                        dir = file.getAbsolutePath().concat("/");
                        builder = new StringBuilder();
                        builder.append(episode.title);
                        tag = "Episode";
                    } else {
                        adapter.downloadTitle = episode.title + " S" + episode.season + ":E" + episode.episodeNumber;
                        dir = file.getAbsolutePath().concat("/");
                        builder = new StringBuilder();
                        builder.append(episode.title);
                        builder.append("S");
                        builder.append(episode.season);
                        tag = "E";
                    }
                    String path = dir.concat(builder.append(tag).append(episode.episodeNumber).append(".mp4").toString());
                    adapter.downloadPath = path;
                    // episode.id becomes the task id; when it is empty, the download uri is used
                    // instead.
                    String fallback = episode.id;
                    String title = adapter.downloadTitle;
                    String uri = episode.downloadUrl;
                    String poster = episode.poster;
                    app.download.DownloadInfo downloadInfo = new app.download.DownloadInfo();
                    // An empty uri throws DownloadException with code 0. The path check cannot fail
                    // here because the path always ends in ".mp4".
                    if (TextUtils.isEmpty(uri)) {
                        throw new errors.DownloadException(0, "uri cannot be null.");
                    }
                    downloadInfo.uri = uri;
                    if (TextUtils.isEmpty(path)) {
                        throw new errors.DownloadException(1, "path cannot be null.");
                    }
                    downloadInfo.path = path;
                    // createdAt is the wall-clock time in milliseconds when the task was built.
                    long startedAt = System.currentTimeMillis();
                    downloadInfo.image = poster;
                    downloadInfo.title = title;
                    downloadInfo.createdAt = startedAt;
                    downloadInfo.id = TextUtils.isEmpty(fallback) ? uri : fallback;
                    adapter.downloadTask = downloadInfo;
                    app.download.DownloadManagerImpl managerImpl = (app.download.DownloadManagerImpl) adapter.downloadManager;
                    // The downloadInfo is added to tasks before it is enqueued. The progress listener
                    // is attached last.
                    managerImpl.tasks.add(downloadInfo);
                    managerImpl.enqueue(downloadInfo);
                    // The listener is given the adapter, whose downloadTask field now holds this
                    // downloadInfo.
                    adapter.downloadTask.listener = new DownloadProgressListener(adapter);
                    return;
                }
                // Blocked status: nothing is queued and only the episode title is shown.
                Toast.makeText(adapter.context, episode.title, Toast.LENGTH_SHORT).show();
                return;
            default:
                MainActivity.showAd(adapter.context, new EpisodePlayAction(adapter, episode));
                return;
        }
    }

    public DownloadClickListener(EpisodeAdapter adapter, EpisodeItem episode, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.episode = episode;
    }
}

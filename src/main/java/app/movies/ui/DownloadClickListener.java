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
    public final int mode;
    public final EpisodeAdapter downloader;
    public final EpisodeItem episode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EpisodeAdapter controller = this.downloader;
                EpisodeItem episode = this.episode;
                // When appStatus is "block", nothing is queued and only a toast with the title
                // appears.
                if (!ActivitySplash.appStatus.equals("block")) {
                    DownloadManager manager = controller.helper = app.download.DownloadManagerHolder.getInstance(controller.context);
                    String url = episode.downloadUrl;
                    // The presenter built below replaces this tracker value before the method
                    // returns.
                    controller.tracker = ((app.download.DownloadManagerImpl) manager).findTask(url);
                    // Files go to "childmov" under the app's external Downloads directory, which
                    // is created on first use.
                    File file = new File(controller.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "childmov");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String dir;
                    StringBuilder builder;
                    String tag;
                    // Single-season shows leave the season out. Title "Foo", episode 3 gives
                    // "FooEpisode3.mp4" and tag "Foo Episode 3". Season 2 gives "FooS2E3.mp4" and
                    // "Foo S2:E3".
                    if (episode.numberSeason.equals("1")) {
                        controller.extraTag = episode.title + " Episode " + episode.episodeNumber;
                        dir = file.getAbsolutePath().concat("/");
                        builder = new StringBuilder();
                        builder.append(episode.title);
                        tag = "Episode";
                    } else {
                        controller.extraTag = episode.title + " S" + episode.season + ":E" + episode.episodeNumber;
                        dir = file.getAbsolutePath().concat("/");
                        builder = new StringBuilder();
                        builder.append(episode.title);
                        builder.append("S");
                        builder.append(episode.season);
                        tag = "E";
                    }
                    String path = dir.concat(builder.append(tag).append(episode.episodeNumber).append(".mp4").toString());
                    controller.extraInfo = path;
                    String fallback = episode.id;
                    String title = controller.extraTag;
                    String uri = episode.downloadUrl;
                    String poster = episode.poster;
                    app.download.AdPresenter presenter = new app.download.AdPresenter();
                    // An empty uri throws DownloadException with code 0. The path check cannot fail
                    // here because the path always ends in ".mp4".
                    if (TextUtils.isEmpty(uri)) {
                        throw new errors.DownloadException(0, "uri cannot be null.");
                    }
                    presenter.uri = uri;
                    if (TextUtils.isEmpty(path)) {
                        throw new errors.DownloadException(1, "path cannot be null.");
                    }
                    presenter.path = path;
                    long startedAt = System.currentTimeMillis();
                    presenter.image = poster;
                    presenter.title = title;
                    presenter.createdAt = startedAt;
                    // Falls back to the download uri when the episode id is empty.
                    presenter.id = TextUtils.isEmpty(fallback) ? uri : fallback;
                    controller.tracker = presenter;
                    app.download.DownloadManagerImpl manager2 = (app.download.DownloadManagerImpl) controller.helper;
                    // The presenter is added to tasks before it is enqueued. The progress listener
                    // is attached last.
                    manager2.tasks.add(presenter);
                    manager2.enqueue(presenter);
                    controller.tracker.listener = new DownloadProgressListener(controller);
                    return;
                }
                Toast.makeText(controller.context, episode.title, 0).show();
                return;
            default:
                EpisodeAdapter downloader = this.downloader;
                EpisodeItem episodeItem = this.episode;
                MainActivity.showAd(downloader.context, new EpisodePlayAction(downloader, episodeItem));
                return;
        }
    }

    public DownloadClickListener(EpisodeAdapter downloader, EpisodeItem episode, int mode) {
        this.mode = mode;
        this.downloader = downloader;
        this.episode = episode;
    }
}

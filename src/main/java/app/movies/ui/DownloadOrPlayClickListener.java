package app.movies.ui;

import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

import app.model.EpisodeItem;

/**
 * Episode download button. Normally it shows an ad and runs DownloadStarter from the ad callback.
 */
public final class DownloadOrPlayClickListener implements View.OnClickListener {
    public final DownloadController downloader;
    public final DownloadController.DownloadHolder viewHolder;
    public final EpisodeItem episode;
    public final String url;

    @Override
    public final void onClick(View v) {
        DownloadController controller = this.downloader;
        DownloadController.DownloadHolder holder = this.viewHolder;
        EpisodeItem episode = this.episode;
        String url = this.url;
        // With appStatus "block", this click starts nothing. It rewires the card to
        // ToggleClickListener mode 1 and changes the play button's visibility.
        if (ActivitySplash.appStatus.equals("block")) {
            holder.card.setOnClickListener(new ToggleClickListener(controller, episode, 1));
            holder.playButton.setVisibility(8);
        } else {
            MainActivity.showAd(controller.context, new DownloadStarter(controller, episode, url));
        }
    }

    public DownloadOrPlayClickListener(DownloadController controller, DownloadController.DownloadHolder holder, EpisodeItem episode, String url) {
        this.downloader = controller;
        this.viewHolder = holder;
        this.episode = episode;
        this.url = url;
    }
}

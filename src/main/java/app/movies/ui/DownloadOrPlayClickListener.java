package app.movies.ui;

import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

import model.EpisodeItem;

/**
 * Episode download button. Normally it shows an ad and runs EpisodeResumeAction from the ad callback.
 */
public final class DownloadOrPlayClickListener implements View.OnClickListener {
    public final EpisodeAdapter downloader;
    public final EpisodeAdapter.EpisodeViewHolder viewHolder;
    public final EpisodeItem episode;
    public final String url;

    @Override
    public final void onClick(View v) {
        EpisodeAdapter controller = this.downloader;
        EpisodeAdapter.EpisodeViewHolder holder = this.viewHolder;
        EpisodeItem episode = this.episode;
        String url = this.url;
        // With appStatus "block", this click starts nothing. It rewires the card to
        // ToastClickListener mode 1 and changes the play button's visibility.
        if (ActivitySplash.appStatus.equals("block")) {
            holder.card.setOnClickListener(new ToastClickListener(controller, episode, 1));
            holder.playButton.setVisibility(8);
        } else {
            MainActivity.showAd(controller.context, new EpisodeResumeAction(controller, episode, url));
        }
    }

    public DownloadOrPlayClickListener(EpisodeAdapter controller, EpisodeAdapter.EpisodeViewHolder holder, EpisodeItem episode, String url) {
        this.downloader = controller;
        this.viewHolder = holder;
        this.episode = episode;
        this.url = url;
    }
}

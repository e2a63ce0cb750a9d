/*
 * Click listener for an episode card that has a stored position. A click either switches the card
 * to a blocked state or shows an ad. In the second case the ad callback, EpisodeResumeAction,
 * opens the episode at duration.
 */
package app.movies.ui;

import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

import model.EpisodeItem;

/**
 * Episode card with saved progress. Normally it shows an ad and runs EpisodeResumeAction from the ad callback.
 */
public final class EpisodeResumeClickListener implements View.OnClickListener {
    public final EpisodeAdapter adapter;
    public final EpisodeAdapter.EpisodeViewHolder viewHolder;
    public final EpisodeItem episode;
    /**
     * Passed unchanged to EpisodeResumeAction when the ad path is taken.
     */
    public final String duration;

    @Override
    public final void onClick(View v) {
        // With appStatus "block", this click starts nothing. It rewires the card to
        // ToastClickListener mode 1 and changes the play button's visibility.
        if (ActivitySplash.appStatus.equals("block")) {
            // The new listener replaces this one on the card, so every later click goes to
            // ToastClickListener mode 1 and this branch runs only once per bind.
            viewHolder.card.setOnClickListener(new ToastClickListener(adapter, episode, 1));
            viewHolder.playButton.setVisibility(View.GONE);
        } else {
            // appStatus is dereferenced with equals just before this branch, so it must be
            // non-null by the time the card is clicked.
            MainActivity.showAd(adapter.context, new EpisodeResumeAction(adapter, episode, duration));
        }
    }

    public EpisodeResumeClickListener(EpisodeAdapter adapter, EpisodeAdapter.EpisodeViewHolder viewHolder, EpisodeItem episode, String duration) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.episode = episode;
        this.duration = duration;
    }
}

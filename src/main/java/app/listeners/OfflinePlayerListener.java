/*
 * Maps player events onto the offline player's views. Buffering shows the progress bar and hides
 * the error text and play controls. Ready hides the bar and shows the controls. The end of
 * playback clears playWhenReady so the player does not resume by itself. An error hides the bar
 * and shows the error text, and any track change hides the error text again.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivityPlayerOffline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class OfflinePlayerListener implements Player.EventListener {

    public final ActivityPlayerOffline activity;

    public OfflinePlayerListener(final ActivityPlayerOffline activity) {
        this.activity = activity;
    }
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                // Idle changes nothing on screen.
                break;
            case Player.STATE_BUFFERING:
                Log.i("EventListenerState", "Playback buffering");
                activity.loadProgressBar.setVisibility(View.VISIBLE);
                activity.errorText.setVisibility(View.GONE);
                activity.playLayout.setVisibility(View.GONE);
                break;
            case Player.STATE_READY:
                Log.i("EventListenerState", "Playback State Ready!");
                // INVISIBLE rather than GONE keeps the bar's space in the layout.
                activity.loadProgressBar.setVisibility(View.INVISIBLE);
                activity.playLayout.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED:
                Log.i("EventListenerState", "Playback ended!");
                activity.player.setPlayWhenReady(false);
                break;
        }
    }


    @Override
    public void onPlayerError(ExoPlaybackException e) {
        activity.loadProgressBar.setVisibility(View.INVISIBLE);
        activity.errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroup, TrackSelectionArray trackSelectionArray) {
        // A new track set clears an error left by an earlier failure.
        activity.errorText.setVisibility(View.GONE);
    }
}

/*
 * Drives the online player's views from player events. Buffering shows loadingBar and hides the
 * error text and play controls. Ready hides loadingBar and shows the controls, and at the end
 * playWhenReady is cleared. On error the bar is hidden, the error text is shown and the activity's
 * skipSave flag is set to 1. A track change hides the error text.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.PlayerActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class PlayerActivityListener implements Player.EventListener{

    public final PlayerActivity activity;

    public PlayerActivityListener(PlayerActivity playerActivity) {
        activity=playerActivity;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                break;
            case Player.STATE_BUFFERING:
                Log.i("EventListenerState", "Playback buffering");
                activity.loadingBar.setVisibility(View.VISIBLE);
                activity.errorText.setVisibility(View.GONE);
                activity.playLayout.setVisibility(View.GONE);
                break;
            case Player.STATE_READY:
                Log.i("EventListenerState", "Playback State Ready!");
                // INVISIBLE keeps the bar's layout space, unlike the GONE used for the error text.
                activity.loadingBar.setVisibility(View.INVISIBLE);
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
        activity.loadingBar.setVisibility(View.INVISIBLE);
        activity.errorText.setVisibility(View.VISIBLE);
        // The flag is left for PlayerActivity to read; this listener never clears it.
        activity.skipSave=1;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroup, TrackSelectionArray trackSelectionArray) {
        activity.errorText.setVisibility(View.GONE);
    }
}

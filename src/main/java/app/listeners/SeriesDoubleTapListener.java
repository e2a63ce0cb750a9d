/*
 * Double taps on the series player seek 10000 ms back on the left half of the screen and 10000 ms
 * forward on the right, logging each tap's position under the tag nexteps.
 */
package app.listeners;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class SeriesDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerActivitySeries activity;
    public final SimpleExoPlayer player;

    public SeriesDoubleTapListener(PlayerActivitySeries activity, SimpleExoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float positionOfDoubleTapX=e.getX();
        // Example: on a 1080-wide screen, x 900 is past 540 and skips forward.
        if (positionOfDoubleTapX < activity.screenWidth / 2) {
            player.seekTo(player.getCurrentPosition() - 10000);
        } else {
            player.seekTo(player.getCurrentPosition() + 10000);
        }
        Log.d("nexteps", "onDoubleTap(): widthOfScreen >> " + activity.screenWidth + " positionOfDoubleTapX >>" + positionOfDoubleTapX);
        // Returning true consumes the tap.
        return true;
    }
}

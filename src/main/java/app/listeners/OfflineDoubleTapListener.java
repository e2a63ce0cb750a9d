/*
 * Double taps on the offline player seek by ten seconds: a tap left of the screen's horizontal
 * middle rewinds, and any other tap skips forward.
 */
package app.listeners;

import static android.content.ContentValues.TAG;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvatia.gomoviesonline.mainui.activity.ActivityPlayerOffline;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class OfflineDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final ActivityPlayerOffline activity;
    public final SimpleExoPlayer player;

    public OfflineDoubleTapListener(ActivityPlayerOffline activity, SimpleExoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float positionOfDoubleTapX=e.getX();
        // Example: with screenWidth 1080 the split is 540, so a tap at x 300 seeks back 10000 ms
        // and one at x 540 seeks forward.
        if (positionOfDoubleTapX < activity.screenWidth / 2) {
            player.seekTo(player.getCurrentPosition() - 10000);
        } else {
            player.seekTo(player.getCurrentPosition() + 10000);
        }
        Log.d(TAG, "onDoubleTap(): widthOfScreen >> " + activity.screenWidth + " positionOfDoubleTapX >>" + positionOfDoubleTapX);
        // Returning true marks the double tap as handled.
        return true;
    }
}

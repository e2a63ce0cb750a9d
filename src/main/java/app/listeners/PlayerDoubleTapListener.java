/*
 * Double taps on the streaming player seek ten seconds back when left of the screen's middle and
 * ten seconds forward otherwise.
 */
package app.listeners;

import static android.content.ContentValues.TAG;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvatia.gomoviesonline.mainui.activity.PlayerActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerActivity activity;
    public final SimpleExoPlayer player;

    public PlayerDoubleTapListener(PlayerActivity activity, SimpleExoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float positionOfDoubleTapX=e.getX();
        // A tap exactly on the midpoint counts as the right half and skips ahead; with screenWidth
        // 720 the split is 360.
        if (positionOfDoubleTapX < activity.screenWidth / 2) {
            player.seekTo(player.getCurrentPosition() - 10000);
        } else {
            player.seekTo(player.getCurrentPosition() + 10000);
        }
        Log.d(TAG, "onDoubleTap(): widthOfScreen >> " + activity.screenWidth + " positionOfDoubleTapX >>" + positionOfDoubleTapX);
        // True marks the gesture as consumed.
        return true;
    }
}

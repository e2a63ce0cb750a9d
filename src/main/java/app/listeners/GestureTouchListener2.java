package app.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch to the gesture detector. The detector's result decides whether the touch is
 * consumed.
 */
public final class GestureTouchListener2 implements View.OnTouchListener {

    public final GestureDetector detector;

    public GestureTouchListener2(final GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}

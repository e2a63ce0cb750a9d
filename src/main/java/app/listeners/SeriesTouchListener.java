package app.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every touch on the series player to the gesture detector. The detector's result decides
 * consumption.
 */
public final class SeriesTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public SeriesTouchListener(final GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}

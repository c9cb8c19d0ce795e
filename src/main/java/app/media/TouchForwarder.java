/*
 * Touch listener that feeds every event to a gesture detector without taking over the view's own
 * touch handling.
 */
package app.media;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public final class TouchForwarder implements View.OnTouchListener {

    public final GestureDetectorCompat detector;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view still processes it.
        return false;
    }

    public TouchForwarder(GestureDetectorCompat detector) {
        this.detector = detector;
    }
}

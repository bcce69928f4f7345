package ui.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Manages event detection for touch gestures such as pinch and scale.
 */
public final class TouchGestureManager {
    /**
     * Detects scale gestures (pinch-to-zoom).
     */
    public ScaleGestureDetector scaleDetector;

    /**
     * Detects the other gestures.
     */
    public GestureDetector gestureDetector;


    /**
     * Indicates whether a scaling gesture is currently in progress or not.
     *
     * @return true if a scale gesture is in progress, false if not.
     */
    public boolean isScaling() {
        // Both detectors must be assigned before use. Otherwise this throws instead of a
        // NullPointerException.
        if (scaleDetector == null || gestureDetector == null) {
            throw new IllegalStateException("Unable to get scaling progress state - manager is not initialized.");
        }
        return scaleDetector.isInProgress();
    }

    /**
     * Handles touch events.
     *
     * @param event The event to be checked.
     * @return status on whether the event was handled
     * or not.
     */

    public boolean onTouchEvent(MotionEvent event) {

        if (scaleDetector == null || gestureDetector == null) {
            throw new IllegalStateException("Unable to process touch event - manager is not initialized.");
        }

        // Both detectors are always fed the event, with no short-circuit, so each sees the full
        // event stream. The event counts as handled if either one consumes it.
        boolean scaleEventOccurred = scaleDetector.onTouchEvent(event);
        boolean defaultEventOccurred = gestureDetector.onTouchEvent(event);
        return scaleEventOccurred || defaultEventOccurred;
    }
}

package overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import presenter.BasePhotoPresenter;
import render.scene.SceneNode;

/**
 * Combines scene node, scale-gesture and double-tap callbacks with per-frame update, reset and
 * touch handling. A container can then forward every input and update to a single handler without
 * knowing its concrete type.
 */
public interface GestureHandler extends SceneNode, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener {


    /**
     * Lays the model's elements out for the current projection and orientation.
     */
    void layoutElements(boolean value);

    /**
     * Updates the model.
     *
     * @param timeElapsed The time elapsed since the last update call.
     * @return true if anything has been updated, false otherwise.
     */
    boolean update(long timeElapsed);

    /**
     * Resets all element changes to the default values.
     */
    void reset();

    /**
     * Sets the screen orientation in degrees, and lays the elements out again if asked.
     */
    void setOrientation(int orientation, boolean layout);

    /**
     * Sets the active scene.
     *
     * @param scene The scene to set as active.
     */
    void setScene(BasePhotoPresenter scene);

    /**
     * Releases the model's pressed buttons and running touch interaction.
     *
     * @return {@code true} if anything was released, {@code false} otherwise.
     */
    boolean releaseTouch();

    /**
     * Checks whether an animation is active.
     *
     * @return {@code true} if it is, {@code false} otherwise.
     */
    boolean isAnimating();

    /**
     * Handler for the touch event.
     *
     * @param event The event that was raised.
     * @return {@code true} if the event has been handled, otherwise {@code false}.
     */
    boolean onTouchEvent(MotionEvent event);
}

/*
 * Routes one layer's touches: each touch callback first runs the element manager's own handling
 * and then offers the event to the window controller when one is set, while double taps and
 * pinches go to the controller alone. A callback reports the event as handled when either side
 * took it. Layouts are looked up by element id.
 */
package scene;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.device.DeviceInfo;
import app.gl.Renderer;
import app.photo.IxlaNorController;
import geometry.BaseElement;
import overlay.ElementLayout;
import overlay.ElementManager;
import render.Unprojector;

/**
 * One layer of the edit screen (loading, controls or error): its elements laid out by id. The
 * controls layer also holds the window controller, which gets the touches that no button takes,
 * the pinches and the double taps.
 */
public final class VisibilityMap extends ElementManager<Unprojector> {
    /**
     * Keyed by element id; getElement answers null for an id with no layout, as SparseArray.get
     * does.
     */
    public final SparseArray<ElementLayout> layouts = new SparseArray<>();

    /**
     * Stays null on layers that never get a controller, so every callback checks it before use.
     */
    public IxlaNorController windowController;

    public VisibilityMap(DeviceInfo deviceInfo, Renderer<BaseElement> renderer) {
        super(deviceInfo, renderer);
    }

    @Override
    public ElementLayout getElement(int elementId) {
        return layouts.get(elementId);
    }

    public IxlaNorController getWindowController() {
        return windowController;
    }

    /**
     * The controller is registered among the layer's elements before it is kept for routing.
     */
    public void addWindowController(IxlaNorController controller) {
        addElement(controller);
        windowController = controller;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        // The base handling runs for every touch down; while the layer animates, the controller is
        // not asked and this result stands alone.
        boolean handled = super.onTouchDown(e);
        // A pressed button keeps the touch.
        if (!isAnimating() && windowController != null && windowController.handleTouchDown(e)) {
            return true;
        }
        return handled;
    }

    @Override
    public boolean onTouchMove(MotionEvent e) {
        boolean handled = super.onTouchMove(e);
        // The base runs first, so both sides see every move; the controller's answer cannot stop
        // the base handling.
        return (windowController != null && windowController.handleTouchMove(e)) || handled;
    }

    @Override
    public boolean releaseTouch() {
        boolean handled = super.releaseTouch();
        // The controller is told 0 on release, and its answer is combined with the base's.
        return (windowController != null && windowController.setInteractionState(0)) || handled;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // False without a controller, so a double tap on the loading or error layer is not
        // consumed.
        return windowController != null && windowController.onDoubleTap(e);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return windowController != null && windowController.onScaleBegin(detector);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Answers true without a controller, the opposite of onScaleBegin, which already refuses
        // the pinch in that case.
        return windowController == null || windowController.onScale(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (windowController != null) {
            windowController.onScaleEnd(detector);
        }
    }
}

package scene;

import app.photo.IxlaNorController;
import overlay.GestureHandler;
import overlay.SceneCamera;

/**
 * The three layers of the edit screen, one shown at a time: loading, controls (buttons and the
 * photo window) and error.
 */
public final class SceneGraph extends SceneCamera {
    public final VisibilityMap loadingLayer;
    public final VisibilityMap controls;
    public final VisibilityMap errorLayer;

    public SceneGraph(VisibilityMap loadingLayer, VisibilityMap controls, VisibilityMap errorLayer) {
        // The touch handlers and the children are in the same order: loading, controls, error.
        super(new GestureHandler[] {loadingLayer, controls, errorLayer});
        this.loadingLayer = loadingLayer;
        this.controls = controls;
        this.errorLayer = errorLayer;
        children.add(loadingLayer);
        children.add(controls);
        children.add(errorLayer);
        // Only the loading layer is visible at first.
        controls.visible = false;
        errorLayer.visible = false;
    }

    public VisibilityMap getLoadingLayer() {
        return loadingLayer;
    }

    public VisibilityMap getControls() {
        return controls;
    }

    public VisibilityMap getErrorLayer() {
        return errorLayer;
    }

    /**
     * Null when the controls layer has no window controller.
     */
    public IxlaNorController getWindowController() {
        return controls.getWindowController();
    }

    /**
     * Shows the loading layer, which takes the touches from then on.
     */
    public void disableInput() {
        setActiveModel(loadingLayer);
    }
}

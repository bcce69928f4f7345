package scene;

import app.photo.render.PhotoPresenter;
import app.render.overlay.ScreenMarginOverlay;
import render.scene.SceneNode;

/**
 * Scene of the edit screen: the photo series nested in the photo window, the margins around the
 * photo and the layers of controls.
 */
public interface PhotoEditScene extends SceneNode {
    /**
     * The three layers; its window controller is the photo window.
     */
    SceneGraph getSceneGraph();

    PhotoPresenter getSeriesView();

    ScreenMarginOverlay getFrame();

    /**
     * Changes of the window no longer reach the photo series.
     */
    void stopUpdates();
}

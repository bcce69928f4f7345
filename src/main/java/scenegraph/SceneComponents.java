/*
 * Root node of the edit scene: the constructor adds the series view, the margin frame and the
 * layer graph as children, in that order, and the getters hand these same objects to callers that
 * see the scene only as a PhotoEditScene.
 */
package scenegraph;

import app.gl.Renderer;
import app.photo.render.PhotoPresenter;
import app.render.overlay.ScreenMarginOverlay;
import geometry.BaseElement;
import render.scene.BaseSceneNode;
import scene.PhotoEditScene;
import scene.SceneGraph;

/**
 * Root of the edit screen's scene; its graphics hold every shader program of the scene.
 */
public final class SceneComponents extends BaseSceneNode<BaseElement, Renderer<BaseElement>> implements PhotoEditScene {
    public final PhotoPresenter seriesView;
    public final ScreenMarginOverlay frame;
    public final SceneGraph sceneGraph;

    public SceneComponents(PhotoPresenter seriesView, ScreenMarginOverlay frame, SceneGraph sceneGraph) {
        this.seriesView = seriesView;
        this.frame = frame;
        this.sceneGraph = sceneGraph;
        children.add(seriesView);
        children.add(frame);
        children.add(sceneGraph);
    }

    @Override
    public SceneGraph getSceneGraph() {
        return sceneGraph;
    }

    @Override
    public PhotoPresenter getSeriesView() {
        return seriesView;
    }

    @Override
    public ScreenMarginOverlay getFrame() {
        return frame;
    }

    @Override
    public void stopUpdates() {
        // Requires a window controller on the controls layer, since getWindowController answers
        // null otherwise.
        sceneGraph.getWindowController().listener = null;
    }
}

package app.photoview.controller;

import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;

/**
 * What the view screen's scene view tells its controller: that the scene was set up, and each new
 * projection.
 */
public interface PhotoViewListener extends SceneGLSurfaceView.InitializationListener,
        SceneGLSurfaceView.ProjectionParametersChangeListener {

    /**
     * The controller starts its work on the first projection, so set-up needs nothing more.
     */
    @Override
    default void onSceneInitialized() {
    }
}

package screen;

import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;

import host.ActivityHost;

/**
 * A screen whose scene is drawn by a {@link SceneGLSurfaceView}.
 */
public interface ScreenView extends ActivityHost {
    /**
     * The presenters fetch it again on each touch, attach and pause.
     */
    SceneGLSurfaceView getSceneView();
}

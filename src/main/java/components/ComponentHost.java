package components;

import android.content.Intent;

import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;

import host.ActivityHost;

/**
 * A screen that shows a scene: its context, the scene view that renders it, and the activity calls
 * that the presenter makes on it.
 */
public interface ComponentHost extends ActivityHost {
    SceneGLSurfaceView getRenderView();

    /**
     * The result comes back through the activity's onActivityResult with the same request code.
     */
    void startActivityForResult(Intent intent, int requestCode);
}

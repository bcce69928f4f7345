package base;

import android.content.Context;

import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;

import host.ActivityHost;

/**
 * A screen that a scene presenter drives: its scene view and its permission requests.
 */
public interface BaseView extends ActivityHost {
    Context getApplicationContext();

    SceneGLSurfaceView getSceneView();

    void requestAppPermissions(String[] permissions, int requestCode);
}

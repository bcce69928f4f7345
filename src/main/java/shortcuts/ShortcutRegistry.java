/*
 * Each call returns a new CameraSceneRenderer for the given context, typed as the orientation
 * manager.
 */
package shortcuts;

import android.content.Context;

import orientation.CameraSceneRenderer;
import orientation.OrientationManager;

/**
 * Creates the screens' orientation manager.
 */
public final class ShortcutRegistry {
    public OrientationManager create(Context context) {
        return new CameraSceneRenderer(context);
    }
}

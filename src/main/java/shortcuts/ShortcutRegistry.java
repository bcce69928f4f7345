package shortcuts;

import android.content.Context;

import app.device.DeviceInfo;

import logging.Logger;

import orientation.CameraSceneRenderer;
import orientation.OrientationManager;

/**
 * Scene settings that the camera and edit screens read (they name it SceneRenderSettings); those
 * screens add the members they call. The crop screen names it OrientationManagerFactory and creates
 * its orientation manager here.
 */
public final class ShortcutRegistry {
    public final Logger logger;
    public final DeviceInfo deviceInfo;

    public ShortcutRegistry(Logger logger, DeviceInfo deviceInfo) {
        this.logger = logger;
        this.deviceInfo = deviceInfo;
    }

    public OrientationManager create(Context context) {
        return new CameraSceneRenderer(context);
    }
}

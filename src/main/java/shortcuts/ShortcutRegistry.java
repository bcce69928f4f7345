package shortcuts;

import android.content.Context;

import app.device.DeviceInfo;

import logging.Logger;

import orientation.DeviceOrientationManager;
import orientation.OrientationManager;
import orientation.OrientationManagerFactory;

/**
 * Scene settings that the camera and edit screens read (they name it SceneRenderSettings): the
 * factory of the screens' orientation tracking.
 */
public final class ShortcutRegistry implements OrientationManagerFactory {
    public final Logger logger;
    public final DeviceInfo deviceInfo;

    public ShortcutRegistry(Logger logger, DeviceInfo deviceInfo) {
        this.logger = logger;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public OrientationManager create(Context context) {
        return new DeviceOrientationManager(context);
    }
}

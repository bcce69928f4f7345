package shortcuts;

import app.device.DeviceInfo;

import logging.Logger;

/**
 * Scene settings that the camera and edit screens read (they name it SceneRenderSettings); those
 * screens add the members they call.
 */
public final class ShortcutRegistry {
    public final Logger logger;
    public final DeviceInfo deviceInfo;

    public ShortcutRegistry(Logger logger, DeviceInfo deviceInfo) {
        this.logger = logger;
        this.deviceInfo = deviceInfo;
    }
}

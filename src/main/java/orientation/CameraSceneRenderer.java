package orientation;

import android.content.Context;

/**
 * Orientation manager of a screen: its listener follows the device's angle while enabled and tells
 * the screen's {@link OrientationListener}.
 */
public final class CameraSceneRenderer implements OrientationManager {
    public final DeviceOrientationListener orientationListener;

    public CameraSceneRenderer(Context context) {
        this.orientationListener = new DeviceOrientationListener(context);
    }

    /**
     * Starts listening, where the device has an orientation sensor.
     */
    public void enable() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }
}

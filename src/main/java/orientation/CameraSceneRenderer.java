package orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * Keeps the device orientation, rounded to 0, 90, 180 or 270 degrees, while its listener is
 * enabled.
 */
public final class CameraSceneRenderer implements OrientationManager {
    public final DeviceOrientationListener orientationListener;

    public CameraSceneRenderer(Context context) {
        orientationListener = new DeviceOrientationListener(context);
    }

    @Override
    public void enable() {
        orientationListener.enable();
    }

    public static final class DeviceOrientationListener extends OrientationEventListener {
        /**
         * Last orientation in degrees; 0 until the sensor reports one.
         */
        public int angle;

        /**
         * Told each new angle (the crop screen); held weakly, so that it does not keep its screen.
         */
        public WeakReference<OrientationListener> listenerRef;

        public DeviceOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int degrees) {
            // Unknown readings keep the last angle.
            if (degrees != ORIENTATION_UNKNOWN) {
                // Rounds to the nearest quarter turn; 350 gives 360, which % 360 turns into 0.
                final int rounded = (Math.round(degrees / 90.0f) * 90) % 360;
                final OrientationListener listener = listenerRef != null ? listenerRef.get() : null;
                // The listener hears only changes. angle is updated even without a listener, so a
                // listener set later hears nothing until the angle changes.
                if (rounded != angle && listener != null) {
                    listener.setAngle(rounded);
                }
                angle = rounded;
            }
        }
    }
}

package orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * Orientation tracking on the device's orientation sensor.
 */
public final class DeviceOrientationManager implements OrientationManager {
    public final OrientationTracker orientationListener;

    public DeviceOrientationManager(Context context) {
        orientationListener = new OrientationTracker(context);
    }

    public OrientationTracker getOrientationListener() {
        return orientationListener;
    }

    @Override
    public void enable() {
        orientationListener.enable();
    }

    @Override
    public void disable() {
        orientationListener.disable();
    }

    /**
     * Keeps the last sensor reading and its right angle, and tells the listener when that angle
     * changes.
     */
    public static final class OrientationTracker extends OrientationEventListener {
        /**
         * Last reading in degrees, 0 to 359.
         */
        public int rotation;
        /**
         * Last reading rounded to 0, 90, 180 or 270 degrees.
         */
        public int currentOrientation;
        public WeakReference<OrientationListener> listenerRef;

        public OrientationTracker(Context context) {
            super(context);
        }

        public int getRotation() {
            return rotation;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            rotation = orientation;
            int angle = (orientation + 45) / 90 * 90 % 360;
            if (angle != currentOrientation) {
                currentOrientation = angle;
                OrientationListener listener = listenerRef == null ? null : listenerRef.get();
                if (listener != null) {
                    listener.setAngle(angle);
                }
            }
        }
    }
}

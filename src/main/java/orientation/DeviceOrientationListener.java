package orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * Rounds the sensor's orientation to the nearest quarter and tells the listener when the quarter
 * changes. The listener is held weakly, so that it does not keep its screen alive.
 */
public final class DeviceOrientationListener extends OrientationEventListener {
    public WeakReference<OrientationListener> listenerRef;
    public int angle = -1;

    public DeviceOrientationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) return;
        // 0 to 44 and 315 to 359 degrees count as 0, 45 to 134 as 90, and so on.
        final int quarter = ((orientation + 45) / 90 % 4) * 90;
        if (quarter == angle) return;
        angle = quarter;
        final OrientationListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.setAngle(quarter);
        }
    }
}

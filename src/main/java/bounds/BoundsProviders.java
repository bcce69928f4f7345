package bounds;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

/**
 * Window bounds from the platform: the current window metrics where the system has them (API 30),
 * else the size of the default display. Holder keeps the provider in use.
 */
public final class BoundsProviders implements WindowBoundsProvider {
    public static final class Holder {
        /**
         * Public and non-final, so another provider can be put in its place.
         */
        public static WindowBoundsProvider provider = new BoundsProviders();
    }

    @Override
    @SuppressWarnings("deprecation")
    public WindowBounds computeBounds(Activity activity) {
        // getCurrentWindowMetrics exists only from API 30. Older devices get the display size at
        // origin 0,0, which can differ from the window in multi-window mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new WindowBounds(activity.getWindowManager().getCurrentWindowMetrics().getBounds());
        }
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return new WindowBounds(new Rect(0, 0, size.x, size.y));
    }
}

package bounds;

import android.app.Activity;

/**
 * Computes the bounds of an activity's window.
 */
public interface WindowBoundsProvider {
    /**
     * Each call computes the bounds anew from the activity's window manager.
     */
    WindowBounds computeBounds(Activity activity);
}

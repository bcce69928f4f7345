package orientation;

import android.content.Context;

/**
 * Creates the orientation tracking of a screen.
 */
public interface OrientationManagerFactory {
    OrientationManager create(Context context);
}

package compat;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 *
 * Helper class for operations which can be performed on systemWindowInsets only on some API levels.
 *
 */
public final class SystemInsetsHelper {

    /**
     * Sets the system window insets on the builder; callers pick the API level.
     */
    public static void setSystemWindowInsets(final WindowInsets.Builder builder,
                                             final Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}

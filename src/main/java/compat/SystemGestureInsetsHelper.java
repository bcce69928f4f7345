package compat;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 * Helper class for operations which can be performed on systemGestureInsets only on some API
 * levels.
 *
 */
public final class SystemGestureInsetsHelper {

    /**
     * Copies the given insets onto the builder as system gesture insets.
     */
    public static void applySystemGestureInsets(final WindowInsets.Builder builder,
                                                final Insets stableInsets) {
        builder.setSystemGestureInsets(stableInsets);
    }
}

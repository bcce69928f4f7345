package compat;

import android.view.WindowInsetsController;

/**
 * Helper class for operations which can be performed on system bars only on some API levels.
 *
 */
public final class SystemBarsHelper {

    /**
     * Turns on the light status bar appearance: the mask and the value are the same flag.
     */
    public static void applySystemBarsAppearance(final WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}

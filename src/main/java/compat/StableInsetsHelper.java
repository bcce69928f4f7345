package compat;

import android.graphics.Insets;
import android.media.AudioAttributes;
import android.view.WindowInsets;

/**
 * Helper class for operations which can be performed on stable insets only on some API levels.
 *
 */
public final class StableInsetsHelper {

    /**
     * Copies the given stable insets onto the builder.
     */
    public static void applyStableInsets(final WindowInsets.Builder builder,
                                         final Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }

    /**
     * Lets other apps capture audio played with attributes built from this builder.
     */
    public static void applyCapturePolicy(final AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}

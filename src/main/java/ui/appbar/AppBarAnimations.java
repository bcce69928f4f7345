package ui.appbar;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import android.view.View;

public final class AppBarAnimations {
    // Reference to the state list animator attribute:
    public static final int[] stateListAnimatorAttrs = {
        android.R.attr.stateListAnimator,
    };

    /**
     * Applies a 'state list animator' to the given 'appbar' parameter.
     *
     * @param appbar The app bar that has to get an animator attached.
     * @param elevationDip The elevation the app bar animates to while it is enabled.
     */
    public static void applyElevationAnimator(final View appbar,
                                              final float elevationDip) {
        // The duration is read from an integer resource so that all three transitions share one
        // timing.
        final int duration = appbar.getResources().getInteger(2131296258);
        final StateListAnimator stateListAnimator = new StateListAnimator();

        // Note: The order is crucial here, the first matching state set is used.

        stateListAnimator.addState(
            new int[]{android.R.attr.state_enabled, 2130904061, -2130904062},
            ObjectAnimator.ofFloat(appbar, "elevation", 0f).setDuration(duration));
        // Enabled without the extra state pair of the first entry: animate up to the requested
        // elevation.
        stateListAnimator.addState(
            new int[]{android.R.attr.state_enabled},
            ObjectAnimator.ofFloat(appbar, "elevation", elevationDip).setDuration(duration));
        // The empty state set matches anything, so it must stay last; disabled bars drop to zero
        // elevation at once, with no animation.
        stateListAnimator.addState(
            new int[]{},
            ObjectAnimator.ofFloat(appbar, "elevation", 0f).setDuration(0));

        // Replaces any animator already set on the app bar, so calling this again swaps in the new
        // elevation.
        appbar.setStateListAnimator(stateListAnimator);
    }
}

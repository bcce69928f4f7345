package ui.dialog;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

/**
 * This class allows using custom rotating animation for given view.
 */
public final class RotatingAnimations {

    /**
     * Creates animation that rotates a view stepwise clockwise around its center, endlessly.
     * @return The rotating animation
     */
    public static RotateAnimation createSpinnerAnimation() {
        RotateAnimation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        // The stepped interpolator makes the 1500 ms turn move in 12 jumps of 30 degrees, about
        // 125 ms each, like a ticking spinner.
        rotate.setInterpolator(new SteppedInterpolator());
        // A repeat count of -1 is Animation.INFINITE, so the animation loops until cancelled.
        rotate.setRepeatCount(-1);
        rotate.setDuration(1500L);
        return rotate;
    }

    public static final class SteppedInterpolator implements Interpolator {
        private static final int SPEEDING = 12;
        @Override
        public float getInterpolation(float intrVal) {
            // For example, 0.49 * 12 = 5.88, which floors to 5, giving 5/12. The value stays
            // constant within each twelfth.
            return (float)Math.floor(intrVal * SPEEDING)/SPEEDING;
        }
    }
}

/*
 * Shared animation helpers: static interpolator, evaluator and property instances, plus float and
 * int interpolation functions that remap or round the fraction.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import k0.a_2;
import k0.b_2;
import k0.c_2;

import util.Interpolation;

public final class AnimationHelper {

    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final b_2 argbEvaluator = new b_2();
    public static final a_2 accelerateInterpolator = new a_2();
    public static final c_2 childrenAlphaProperty = new c_2(c_2.c);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Interpolates from a at t = 0 to b at t = 1 through Interpolation.interpolate.
     */
    public static float lerp(float a, float b, float t) {
        return Interpolation.interpolate(b, a, t, a);
    }

    /**
     * Maps t from [min, max] onto [0, 1] before interpolating. For example, min 0.2, max 0.6 and t
     * 0.4 give fraction 0.5. The ends are checked first, so equal min and max never divide by
     * zero.
     */
    public static float lerpClamped(float a, float b, float min, float max, float t) {
        if (t <= min) {
            return a;
        } else if (t >= max) {
            return b;
        } else {
            return lerp(a, b, (t - min) / (max - min));
        }
    }

    public static int lerpInt(float t, int a, int b) {
        // Math.round rounds halves up, so t 0.25 from 10 to 20 gives 10 + round(2.5) = 13.
        return a + Math.round(t * (b - a));
    }
}

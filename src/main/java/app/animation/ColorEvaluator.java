/*
 * Blends two packed ARGB colors for property animations. Each color channel is raised to the 2.2
 * power to get an approximately linear value, interpolated there, and converted back with the
 * inverse power. Alpha is interpolated directly.
 */
package app.animation;

import android.animation.TypeEvaluator;

import util.Interpolation;

public final class ColorEvaluator implements TypeEvaluator {
    public static final ColorEvaluator instance = new ColorEvaluator();

    public final Integer evaluate(float t, Integer startColor, Integer endColor) {
        int mask = 255;
        // The mask is needed after shifting down the top byte, because >> copies the sign bit into
        // the upper bits of a negative color.
        float a1 = (float) ((startColor >> 24) & mask) / 255f;
        float r1 = (float) ((startColor >> 16) & mask) / 255f;
        float g1 = (float) ((startColor >> 8) & mask) / 255f;
        float b1 = (float) (startColor & mask) / 255f;
        float a2 = (float) ((endColor >> 24) & mask) / 255f;
        float r2 = (float) ((endColor >> 16) & mask) / 255f;
        float g2 = (float) ((endColor >> 8) & mask) / 255f;
        float b2 = (float) (endColor & mask) / 255f;
        float r1Linear = (float) Math.pow(r1, 2.2d);
        float g1Linear = (float) Math.pow(g1, 2.2d);
        float b1Linear = (float) Math.pow(b1, 2.2d);
        float r2Linear = (float) Math.pow(r2, 2.2d);
        float g2Linear = (float) Math.pow(g2, 2.2d);
        float b2Linear = (float) Math.pow(b2, 2.2d);
        float r = Interpolation.interpolate(r2Linear, r1Linear, t, r1Linear);
        float g = Interpolation.interpolate(g2Linear, g1Linear, t, g1Linear);
        float b = Interpolation.interpolate(b2Linear, b1Linear, t, b1Linear);
        float a = Interpolation.interpolate(a2, a1, t, a1);
        // When interpolate returns the plain midpoint at t 0.5, black to white gives 0.5 raised to
        // 1/2.2, about 0.73, which is 186 rather than 128 per channel.
        float rSrgb = ((float) Math.pow(r, 1.0d / 2.2d)) * 255f;
        float gSrgb = ((float) Math.pow(g, 1.0d / 2.2d)) * 255f;
        float bSrgb = ((float) Math.pow(b, 1.0d / 2.2d)) * 255f;
        return Integer.valueOf(
                Math.round(a * 255f) << 24
                        | Math.round(rSrgb) << 16
                        | Math.round(gSrgb) << 8
                        | Math.round(bSrgb));
    }

    @Override
    public final Object evaluate(float t, Object start, Object end) {
        // Any non-Integer argument fails the casts with ClassCastException.
        return evaluate(t, (Integer) start, (Integer) end);
    }
}

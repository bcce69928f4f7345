package util;

/**
 * Small helpers for numbers.
 */
public final class Interpolation {

    private Interpolation() {
    }

    /**
     * Maps value from a frame at from to a frame at to, scaled by scale: to + (value - from) *
     * scale. With from = a, to = a it interpolates from a (scale 0) to value (scale 1).
     */
    public static float interpolate(float value, float from, float scale, float to) {
        // Example: value 5, from 1, scale 0.5, to 1 gives 3, halfway from 1 to 5.
        return (value - from) * scale + to;
    }
}

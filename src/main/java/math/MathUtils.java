/*
 * Holder of static float arithmetic; the private constructor prevents instances.
 */
package math;

public final class MathUtils {
    private MathUtils() {
    }

    /** (value + shift) * scale + offset. */
    public static float scaleOffset(float shift, float value, float scale, float offset) {
        return (value + shift) * scale + offset;
    }
}

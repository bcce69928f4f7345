/*
 * Pairs two small arithmetic and string helpers with a component creator that forwards to
 * FirebaseSessionsRegistrar.a.
 */
package crash.telemetry;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.ComponentCreator;
import components.ComponentSource;

public final class SessionsComponentRegistrar implements ComponentCreator {
    /**
     * Integer division truncates before the offset and floor apply: 10, 3, 4, 1, 5 gives 30 / 4 =
     * 7, plus 1 is 8, max(8, 5) = 8.
     */
    public static int scaleAtLeast(int value, int numerator, int denominator, int offset, int minimum) {
        return Math.max(value * numerator / denominator + offset, minimum);
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    @Override
    public Object create(ComponentSource source) {
        return FirebaseSessionsRegistrar.a(source);
    }
}

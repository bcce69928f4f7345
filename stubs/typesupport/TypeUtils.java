// Stand-in for Kotlin's arity check of function values.
package typesupport;

public final class TypeUtils {
    public static void checkArity(int arity, Object function) {
        if (function == null) {
            throw new NullPointerException("function");
        }
    }
}

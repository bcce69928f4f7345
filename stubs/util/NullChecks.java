// Stand-in for the Play services null check.
package util;

public final class NullChecks {
    public static <T> T requireNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}

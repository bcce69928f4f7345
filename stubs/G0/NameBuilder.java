// Stand-in for a string helper that the app's build placed in package G0: joins two parts.
package G0;

public final class NameBuilder {
    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }
}

// Stand-in for a string helper that the app's build placed in package B3: joins three parts.
package B3;

public final class FileNameFormatter {
    public static String concat(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }
}

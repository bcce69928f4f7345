// Stand-in for Kotlin's string builder helper.
package text;

public final class Strings {
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}

package text;

/**
 * String building helper.
 */
public final class Strings {
    /**
     * Appends the value and the suffix to the builder and returns the built text.
     */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}

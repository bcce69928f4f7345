package checks;

import android.text.TextUtils;

/**
 * Argument checks that throw when a value is missing. An instance is also one of the component's
 * modules, told apart by its id.
 */
public final class Preconditions {
    /**
     * The id tells module instances apart; the static checks ignore it.
     */
    public final int id;

    public Preconditions(int id) {
        this.id = id;
    }

    /** Throws NullPointerException naming the value when it is null; returns it otherwise. */
    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }

    /** The same check for the value of an expression, named by the expression's text. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        checkNotNull(value, expression);
    }

    /** The same check for a parameter, named by the parameter. */
    public static void checkParameterNotNull(Object value, String name) {
        // The message reads "Parameter x must not be null" for a parameter named x.
        checkNotNull(value, "Parameter " + name);
    }

    /** Throws IllegalArgumentException naming the text when it is null or empty. */
    public static String checkNotEmpty(String text, String name) {
        // TextUtils.isEmpty is true for null and for zero length. Text of only spaces passes.
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
        return text;
    }
}

// Stand-in for the library string helper that the app's stream readers call.
package text;

public final class TextUtil {
    public static String concat(String text, int value) {
        return text + value;
    }
}

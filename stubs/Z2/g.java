// Stand-in for Play Core's logger: a tag and formatted messages.
package Z2;

import android.util.Log;

import java.util.Locale;

public final class g {
    /** The tag put before each message. */
    public final String a;

    public g(String tag) {
        a = tag;
    }

    public void a(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", c(a, format, args));
        }
    }

    public static String c(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }
}

// Stand-in for the Mobile Ads SDK's log.
package util;

import android.util.Log;

public final class DebugLog {
    public static void log(String message) {
        Log.i("Ads", message);
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

// Stand-in for the Mobile Ads SDK's error log.
package C1;

import android.util.Log;

public final class o_2 {
    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

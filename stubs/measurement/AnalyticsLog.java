// Stand-in for the measurement SDK's log.
package measurement;

import android.util.Log;

public final class AnalyticsLog {
    public final Channel warnings = new Channel();

    public static final class Channel {
        public void log(String message) {
            Log.w("FA", message);
        }

        public void logValue(Object value, String message) {
            Log.w("FA", message + ": " + value);
        }
    }
}

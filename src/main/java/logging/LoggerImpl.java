package logging;

import android.util.Log;

/**
 * Logger that writes to the Android log: errors at error level, messages (the problems that the
 * callers report) at warning level, breadcrumbs and events at info level, debug notes at debug
 * level.
 */
public final class LoggerImpl implements Logger {
    /**
     * Tag of every form that takes none.
     */
    public static final String TAG = "IxlaNor";

    @Override
    public void e(String tag, String message) {
        // Same output as error(tag, message).
        Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    @Override
    public void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    @Override
    public void log(String message) {
        // Plain messages go out at warning level, not info.
        Log.w(TAG, message);
    }

    @Override
    public void log(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    @Override
    public void logBreadcrumb(String message) {
        // The prefix tells breadcrumbs apart from events, which share the info level and the tag.
        Log.i(TAG, "Breadcrumb: " + message);
    }

    @Override
    public void logDebug(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void logEvent(String eventName) {
        Log.i(TAG, "Event: " + eventName);
    }
}

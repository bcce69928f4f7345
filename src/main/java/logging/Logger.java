package logging;

/**
 * The app's log: errors, plain messages, breadcrumbs of the user's path, debug notes and named
 * events. A tag names the part that logs; the forms without one use the app's tag.
 */
public interface Logger {
    /**
     * In LoggerImpl this writes the same as error(tag, message).
     */
    void e(String tag, String message);

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);

    void error(String message, Throwable throwable);

    void log(String message);

    void log(String tag, String message);

    void log(String tag, String message, Throwable throwable);

    /**
     * LoggerImpl adds the prefix; callers pass the bare message.
     */
    void logBreadcrumb(String message);

    void logDebug(String message);

    void logEvent(String eventName);
}

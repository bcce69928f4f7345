/*
 * Holds a throwable's type, message and stack trace in final fields. Nested causes chain through
 * another ThrowableData in cause.
 */
package app.trace;

public final class ThrowableData {
    public final String type;
    public final String message;
    public final StackTraceElement[] stackTrace;
    public final ThrowableData cause;

    public ThrowableData(String type, String message, StackTraceElement[] stackTrace, ThrowableData cause) {
        this.type = type;
        this.message = message;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }
}

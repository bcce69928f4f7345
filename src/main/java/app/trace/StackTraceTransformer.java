/*
 * Single-method contract mapping one stack trace array to another.
 */
package app.trace;

public interface StackTraceTransformer {
    StackTraceElement[] transformStackTrace(StackTraceElement[] stackTrace);
}

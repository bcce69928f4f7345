// Stand-in for the Kotlin coroutines state of a completed continuation.
package async;

public final class CompletedState {
    public Object resumeToken;
}

// Stand-in for the Kotlin coroutines state of a continuation that is still waiting.
package async;

public final class ActiveState {
    public static final ActiveState INSTANCE = new ActiveState();

    private ActiveState() {
    }
}

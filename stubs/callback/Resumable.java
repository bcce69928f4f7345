// Stand-in for the Kotlin coroutines continuation: resumed once with the result.
package callback;

public interface Resumable {
    void resumeWith(Object result);
}

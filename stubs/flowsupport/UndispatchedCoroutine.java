// Stand-in for kotlinx-coroutines' undispatched coroutine: its context and continuation.
package flowsupport;

import continuations.Continuation;
import coroutinecontext.CoroutineContext;

public final class UndispatchedCoroutine implements Continuation {
    public UndispatchedCoroutine(CoroutineContext context, Continuation continuation) {
    }
}

// Stand-in for kotlinx-coroutines' undispatched coroutine: its context and continuation.
package flowsupport;

import continuations.Continuation;
import coroutinecontext.CoroutineContext;

public final class UndispatchedCoroutine implements Continuation {
    public final CoroutineContext context;
    public final Continuation continuation;

    public UndispatchedCoroutine(CoroutineContext context, Continuation continuation) {
        this.context = context;
        this.continuation = continuation;
    }
}

// Stand-in for kotlinx-coroutines' undispatched coroutine.
package flowsupport;

import continuations.Continuation;
import coroutinecontext.CoroutineContext;

public final class UndispatchedCoroutine implements Continuation {
    /**
     * This stub keeps neither argument, unlike kotlinx-coroutines.
     */
    public UndispatchedCoroutine(CoroutineContext context, Continuation continuation) {
    }
}

// Stand-in for the Kotlin coroutines dispatched continuation: holds a reusable continuation
// handle in a slot that callers claim.
package dispatch;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import callback.Resumable;

public final class DispatchedHandle implements Resumable {
    public static final AtomicReferenceFieldUpdater<DispatchedHandle, Object> REUSABLE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedHandle.class, Object.class, "reusable");

    public final Resumable continuation;
    public volatile Object reusable;

    public DispatchedHandle(Resumable continuation) {
        this.continuation = continuation;
    }

    @Override
    public void resumeWith(Object result) {
        // Resumes in place; the real one may dispatch first.
        continuation.resumeWith(result);
    }
}

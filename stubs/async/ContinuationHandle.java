// Stand-in for the Kotlin coroutines cancellable continuation: wraps a continuation with a state
// and a suspend/resume decision.
package async;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import callback.Resumable;

public final class ContinuationHandle {
    public static final AtomicReferenceFieldUpdater<ContinuationHandle, Object> STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(ContinuationHandle.class, Object.class, "state");
    public static final AtomicIntegerFieldUpdater<ContinuationHandle> DECISION_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(ContinuationHandle.class, "decision");

    public volatile Object state = ActiveState.INSTANCE;
    public volatile int decision = 536870911;

    public ContinuationHandle(int mode, Resumable delegate) {
    }

    /** Lets go of the wrapped continuation, so that the handle is not reused. */
    public void detach() {
    }
}

// Stand-in for Play Core's task: completes once, with a result or an exception, and tells its
// listeners on the main thread.
package n2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import tasks.ResultCallbacks;
import tasks.ResultState;
import tasks.ResultStateImpl;

public final class x_2<T> implements ResultState<T> {
    private final ResultStateImpl state = new ResultStateImpl();
    private final ArrayList<ResultCallbacks> listeners = new ArrayList<>();
    private boolean complete;

    /** Adds a listener; it is told at once when the task is already complete. */
    public x_2<T> m(final ResultCallbacks listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        tell(listener);
        return this;
    }

    /** Fails the task. */
    public void n(Exception error) {
        complete(null, error);
    }

    /** Completes the task with a result. */
    public void o(T value) {
        complete(value, null);
    }

    private void complete(T value, Exception error) {
        ArrayList<ResultCallbacks> waiting;
        synchronized (this) {
            if (!(error == null ? state.offerResult(value) : state.offerException(error))) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ResultCallbacks listener : waiting) {
            tell(listener);
        }
    }

    private void tell(final ResultCallbacks listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(this));
    }

    @Override
    public boolean isSuccessful() {
        return state.isSuccessful();
    }

    @Override
    public T getResult() {
        // Null before completion or after failure, where the real task throws.
        return (T) state.getResult();
    }

    @Override
    public Exception getException() {
        return state.getException();
    }
}

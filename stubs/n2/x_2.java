// Stand-in for Play Core's task: completes once, with a result or an exception, and tells its
// listeners on the main thread.
package n2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import tasks.ResultCallbacks;
import tasks.ResultState;

public final class x_2<T> implements ResultState<T> {
    private final ArrayList<ResultCallbacks> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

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
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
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
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}

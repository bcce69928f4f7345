// Stand-in for the Play services task implementation: the first result or exception wins.
package tasks;

/**
 * getResult here gives null before completion or after failure, unlike a Play services task, which
 * throws.
 */
public final class ResultStateImpl implements ResultState {
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean offerResult(Object value) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        return true;
    }

    public synchronized boolean offerException(Exception error) {
        if (complete) {
            return false;
        }
        complete = true;
        exception = error;
        return true;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized Object getResult() {
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }
}

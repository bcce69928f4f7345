// Stand-in for the Play services task: completes once with a result or an exception.
package tasks;

public final class ResultTask<T> implements ResultState<T> {
    private final ResultStateImpl state = new ResultStateImpl();

    public void setResult(T result) {
        state.offerResult(result);
    }

    public void setException(Exception error) {
        state.offerException(error);
    }

    @Override
    public boolean isSuccessful() {
        return state.isSuccessful();
    }

    @Override
    public T getResult() {
        return (T) state.getResult();
    }

    @Override
    public Exception getException() {
        return state.getException();
    }
}

// Stand-in for the Play services task completion source.
package tasks;

public final class ResultPromise {
    public final ResultStateImpl state = new ResultStateImpl();

    /**
     * A second result is dropped here; the real source throws.
     */
    public void setResult(Object result) {
        state.offerResult(result);
    }

    public void setException(Exception error) {
        state.offerException(error);
    }
}

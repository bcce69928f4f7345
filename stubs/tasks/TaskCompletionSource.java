// Stand-in for the Play services task completion source.
package tasks;

public final class TaskCompletionSource<T> {
    public final ResultTask<T> task = new ResultTask<>();

    /**
     * A second result is dropped here; the real source throws.
     */
    public void setResult(T result) {
        task.setResult(result);
    }
}

// Stand-in for the Play services cancellation token: the task that completes on cancel.
package tasks;

public final class CancellationToken {
    public final ResultStateImpl pendingResult = new ResultStateImpl();
}

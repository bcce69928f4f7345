// Stand-in for the Play services cancellation token source.
package tasks;

public final class CancellationSource {
    public final CancellationToken factory = new CancellationToken();
}

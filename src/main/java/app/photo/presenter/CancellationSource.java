package app.photo.presenter;

/**
 * Interface implemented by tools that can cancel processes.
 */
public interface CancellationSource {
    /**
     * Indicates whether a cancellation was requested.
     * @return True if cancellation was requested, false otherwise.
     */
    abstract boolean isCancelled();
}

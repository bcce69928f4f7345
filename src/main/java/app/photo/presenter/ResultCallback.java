package app.photo.presenter;

/**
 * Interface implemented by subscribers of asynchronous processes that want to pass parameters to listeners.
 * @param <T> Type of the result that will be passed by the callback.
 */
public interface ResultCallback<T> {
    /**
     * Called to pass a result to listeners.
     * @param result The returned result.
     */
    void onResult(final T result);
}

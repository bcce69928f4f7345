package ads2;

/**
 * Both methods are empty by default, so a subclass overrides only the outcomes it handles.
 */
public abstract class AdLoadCallback {
    /**
     * Called when loading has succeeded.
     *
     * @param result the loaded result.
     */
    public void onLoaded(AdLoader result) {}

    /**
     * Called when loading has failed.
     *
     * @param loadAdErrorMessage the error message.
     */
    public void onError(String loadAdErrorMessage) {}
}

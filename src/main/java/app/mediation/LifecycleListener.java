package app.mediation;

/**
 * A listener notified of lifecycle events.
 */
@Deprecated
public interface LifecycleListener {
    /**
     * Called when the host pauses; pairs with onResume.
     */
    void onPause();

    void onResume();

    void onDestroy();
}

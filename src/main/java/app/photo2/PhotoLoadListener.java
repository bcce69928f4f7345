package app.photo2;

/**
 * This interface specifies the listener the photo loading task uses to inform the listener about
 * completion.
 *
 */
public interface PhotoLoadListener {

    /**
     * Called from the task after loading has finished.
     */
    void onTaskComplete();
}

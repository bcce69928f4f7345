package app.bridge;

/**
 * Interface to be implemented in code which requires to pass a two elements pair.
 */
public interface StringPairCallback {

    /**
     * Passes a two elements pair by invoking this method.
     * @param firstElement pair first element.
     * @param secondElement pair second element.
     */
    void onPairReceived(String firstElement, String secondElement);
}

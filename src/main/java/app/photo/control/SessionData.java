package app.photo.control;

/**
 * Receives the outcome of the consent check that the ad provider runs for a screen.
 */
public interface SessionData {
    /**
     * Delivers the check's message, or null when the check passed.
     *
     * @return true when the consent flow should go on to its result
     */
    boolean onResult(String message);
}

package orientation;

/**
 * Follows the device orientation while a screen is shown.
 */
public interface OrientationManager {
    /**
     * Turns the following on; each screen calls it while shown.
     */
    void enable();
}

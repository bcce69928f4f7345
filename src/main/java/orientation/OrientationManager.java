package orientation;

/**
 * Tracks the device orientation while a screen is visible.
 */
public interface OrientationManager {
    void enable();

    void disable();
}

package orientation;

/**
 * Receives the device orientation, rounded to 0, 90, 180 or 270 degrees, when it changes.
 */
public interface OrientationListener {
    void setAngle(int angle);
}

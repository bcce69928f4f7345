package orientation;

/**
 * Told the device's angle (0, 90, 180 or 270 degrees) each time it turns to another quarter.
 */
public interface OrientationListener {
    /**
     * A call comes only on a change of quarter, never a repeat.
     */
    void setAngle(int angle);
}

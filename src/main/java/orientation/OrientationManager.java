package orientation;

/**
 * Follows the device's orientation for one screen; {@link CameraSceneRenderer} is the one the
 * screens create.
 */
public interface OrientationManager {
}

package app.camera;

/**
 * Camera settings that the picture size selector is built with; the camera screen reads them.
 */
public final class CameraSettingsProvider {
}

package app.camera;

/**
 * Camera settings that the picture size selector is built with.
 */
public final class CameraSettingsProvider {
}

package definitions;

/**
 * Describes the windowed photo that the camera and edit screens save to the gallery; those
 * screens add the members they call.
 */
public final class ImageLoaderSettings {
}

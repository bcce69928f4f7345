package app.crop.screen;

/**
 * An object that has an {@link CropScreen}.
 */
public interface CropHandleProvider {

    /**
     * Returns the state of the crop screen.
     *
     * @return The state of the crop screen.
     */
    CropScreen getState();
}

package app.crop.screen;

/**
 * Builds the scene of the crop screen.
 */
public interface CropScreenController {
    /**
     * Returns the crop screen's scene for its caller to show.
     */
    CropScreen createScreen();
}

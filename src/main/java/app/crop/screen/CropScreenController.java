package app.crop.screen;

/**
 * Builds the scene of the crop screen; the crop screen adds the members it calls.
 */
public interface CropScreenController {
}

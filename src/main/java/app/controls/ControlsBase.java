package app.controls;

import app.photo.PhotoInteraction;

/**
 * The controls of a screen's scene; one of them handles the photo window.
 */
public interface ControlsBase {
    PhotoInteraction getPhotoInteraction();
}

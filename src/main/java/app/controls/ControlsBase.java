package app.controls;

import app.photo.PhotoInteraction;

import overlay.ActivatableUiModel;

/**
 * The controls of a screen's scene; one of them handles the photo window.
 */
public interface ControlsBase extends ActivatableUiModel {
    /**
     * The one control of this scene that handles the photo window.
     */
    PhotoInteraction getPhotoInteraction();
}

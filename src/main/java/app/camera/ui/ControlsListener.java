package app.camera.ui;

import app.controls.ControlsListenerBase;

import app.camera.model.ControlsModel;
import app.photo.IxlaNorController;

/**
 * Adds a drawn flag, which is set after drawing and cleared by the listener.
 */
public interface ControlsListener extends ControlsListenerBase<CameraControls, ControlsModel> {
    void clearDrawn();

    boolean isDrawn();

    /**
     * The photo window over the preview.
     */
    IxlaNorController getWindowFrame();

    /**
     * Lays the series out for the pinned window before a picture is described.
     */
    void prepareCapture();

    /**
     * Frees the window and lets the preview frames in again.
     */
    void resumePreview();
}

package app.camera.ui;

import app.controls.ControlsListenerBase;

import app.camera.model.ControlsModel;

/**
 * Adds a pending flag, which is set after drawing and cleared by the listener.
 */
public interface ControlsListener extends ControlsListenerBase<CameraControls, ControlsModel> {
    void clearPending();

    boolean isPending();
}

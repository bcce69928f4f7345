/*
 * Abstract base of the camera screen's states, each holding the same presenter, view, logger,
 * scene model and preview manager. The presenter forwards user and camera events to its current
 * state. Most defaults here throw IllegalStateException naming the state, so a subclass accepts
 * such an event only by overriding it, while onNoOp and onFocusTouch default to doing nothing.
 * States change by calling presenter.setState; callers already inside the presenter's stateLock
 * can do this because Java monitors are reentrant.
 */
package app.camera.state;

import java.util.Locale;

import app.camera.CameraController;
import app.camera.CameraPreviewManagerContract;
import app.camera.ui.ControlsListener;
import logging.Logger;

public abstract class CameraState {

    public final Logger logger;

    public final CameraPreviewManagerContract cameraPreviewManager;

    public final PhotoTakingPresenter presenter;

    public final ControlsListener sceneModel;

    public final CameraView activity;

    /**
     * presenter is the only argument not checked for null, and it is the object whose state fields
     * the subclasses read when they transition.
     */
    public CameraState(final PhotoTakingPresenter presenter, final CameraView activity,
            final Logger logger, final ControlsListener sceneModel,
            final CameraPreviewManagerContract cameraPreviewManager) {
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }

        if (sceneModel == null) {
            throw new IllegalArgumentException("sceneModel cannot be null.");
        }

        if (activity == null) {
            throw new IllegalArgumentException("activity cannot be null.");
        }

        if (cameraPreviewManager == null) {
            throw new IllegalArgumentException("cameraPreviewManager cannot be null.");
        }

        this.logger = logger;
        this.cameraPreviewManager = cameraPreviewManager;
        this.presenter = presenter;
        this.sceneModel = sceneModel;
        this.activity = activity;
    }

    public abstract void enter();

    public abstract String getStateName();

    public abstract void returnToIdle();

    /**
     * Both the flash and switch controls apply their switch mode, and the resulting camera type is
     * read, under one scene lock so the read matches the update; returnToIdle runs before the
     * controller gets the new type, and a render is requested last so the scene redraws with it.
     */
    public void onCameraSwitch() {
        final int newCameraType;
        synchronized (sceneModel) {
            sceneModel.getControls().getFlashControl().applySwitchMode();
            sceneModel.getControls().getSwitchControl().applySwitchMode();
            newCameraType = sceneModel.getControls().getFlashControl().readSwitchState();
        }

        returnToIdle();
        ((CameraController) cameraPreviewManager).setCameraType(newCameraType);
        activity.getSceneView().requestRender();
    }

    /**
     * The rejecting handlers below share one pattern, putting the state name into the message, for
     * example "Unable to show the help in the Idle state."
     */
    public void onPictureTaken(final byte[] jpegData) {
        throw new IllegalStateException(String.format(Locale.US,
                "Unable to handle the picture taken by camera in the %s state.", getStateName()));
    }

    public void onPictureTakingError() {
        throw new IllegalStateException(String.format(Locale.US,
                "Unable to handle the camera picture taking error in the %s state.", getStateName()));
    }

    public void onNoOp() {
    }

    public void onFlashToggle() {
        throw new IllegalStateException(String.format(Locale.US,
                "Unable to switch camera flash state in the %s state.", getStateName()));
    }

    public void onFocusTouch(final float x, final float y) {
    }

    public void onCameraErrorRequested() {
        throw new IllegalStateException(String.format(Locale.US,
                "Unable to switch to the Camera Error state from the %s state.", getStateName()));
    }

    public void onPhotoPreviewRequested() {
        throw new IllegalStateException(String.format(Locale.US,
                "Unable to switch to the Photo Preview state from the %s state.", getStateName()));
    }

    public void onWindowTypeChange() {
        throw new IllegalStateException(String.format(Locale.US,
                "Unable to switch the window type in the %s state.", getStateName()));
    }

    public void reloadCamera() {
        throw new IllegalStateException(String.format(Locale.US,
                "Unable to reload the camera in the %s state.", getStateName()));
    }

    public void showHelp() {
        throw new IllegalStateException(String.format(Locale.US,
                "Unable to show the help in the %s state.", getStateName()));
    }

}

/*
 * Camera state in which the photo series view is active and the user can cycle flash, swap the
 * window type, tap to focus and trigger a capture. Scene model reads and writes happen under the
 * scene monitor, while most calls into the camera controller happen after that lock is released.
 * The capture path switches the presenter to the picture-taking state before asking the controller
 * for a picture.
 */
package app.camera.state;

import android.text.Html;
import android.text.Spanned;

import com.evdenor.corelibrary.camera.CameraException;

import app.camera.CameraController;
import app.camera.CameraPreviewManagerContract;
import app.camera.ui.ControlsListener;
import app.camera.ui.FlashControl;
import app.device.DeviceInfo;
import app.media.ResourceProvider;
import app.photo.IxlaNorController;
import logging.Logger;
import orientation.CameraSceneRenderer;
import orientation.OrientationManager;
import overlay.Button2;
import ui.dialog.DialogFactory;
import ui.dialog.ToastPresenter;
import app.photo.presenter.HtmlImageGetter;

public final class PhotoPreviewState extends CameraState {

    public final ToastPresenter toastManager;

    public final DeviceInfo deviceInfoProvider;

    public final DialogFactory alertManager;

    public final ResourceProvider dataProvider;

    public final OrientationManager orientationManager;

    public PhotoPreviewState(final PhotoTakingPresenter presenter, final CameraView activity,
                             final Logger logger, final ControlsListener sceneModel,
                             final OrientationManager orientationManager,
                             final CameraPreviewManagerContract cameraPreviewManager,
                             final DialogFactory alertManager,
                             final ResourceProvider dataProvider,
                             final DeviceInfo deviceInfoProvider,
                             final ToastPresenter toastManager) {
        super(presenter, activity, logger, sceneModel, cameraPreviewManager);

        if (orientationManager == null) {
            throw new IllegalArgumentException("orientationManager cannot be null.");
        }

        if (alertManager == null) {
            throw new IllegalArgumentException("alertManager cannot be null.");
        }

        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }

        if (deviceInfoProvider == null) {
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
        }

        if (toastManager == null) {
            throw new IllegalArgumentException("toastManager cannot be null.");
        }

        this.orientationManager = orientationManager;
        this.alertManager = alertManager;
        this.dataProvider = dataProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.toastManager = toastManager;
    }

    /**
     * Entering makes the flash control the active model and turns the photo series view on, which
     * onNoOp checks before it captures.
     */
    @Override
    public void enter() {
        synchronized (sceneModel) {
            sceneModel.getControls().setActiveModel(sceneModel.getControls().getFlashControl());
            sceneModel.getPhotoSeriesView().activate();
        }
    }

    @Override
    public String getStateName() {
        return "Photo Preview";
    }

    @Override
    public void returnToIdle() {
        logger.logBreadcrumb("Photo Preview to Idle transition requested.");
        presenter.setState(presenter.idleState);
    }

    @Override
    public void onFlashToggle() {
        // The new flash state is copied out while locked, so the controller call below works on a
        // stable value without holding the scene lock.
        final int newFlashState;
        synchronized (sceneModel) {
            final FlashControl flashControl = sceneModel.getControls().getFlashControl();
            flashControl.cycleFlashState();
            newFlashState = flashControl.getFlashState();
        }

        // The camera is expected to accept flash changes while previewing, so a refusal here is
        // escalated to an unchecked failure.
        if (!((CameraController) cameraPreviewManager).setFlashState(newFlashState)) {
            throw new RuntimeException(
                    "In the photo preview state, it has to be possible to set camera flash state.");
        }
    }

    @Override
    public void showHelp() {
        final String helpHtml = dataProvider.getLabel(2131755017);
        if (helpHtml == null) {
            throw new RuntimeException("Unable to read photo preview state help.");
        }

        final Spanned helpText = Html.fromHtml(
                helpHtml,
                0,
                new HtmlImageGetter(dataProvider),
                null);

        alertManager.createSpannedDialog(activity.getContext(), helpText,
                dataProvider.getTitle(2131820675), dataProvider.getTitle(2131820674));
    }

    @Override
    public void onNoOp() {
        synchronized (sceneModel) {
            // A capture starts only while the photo series view is active; otherwise the trigger
            // is ignored without any message.
            if (!sceneModel.getPhotoSeriesView().isActive()) {
                return;
            }
        }


        // When external storage is not mounted, two toasts are shown and the state stays in photo
        // preview without capturing.
        if (!deviceInfoProvider.isExternalStorageMounted()) {
            toastManager.showToast(2131820842, true);
            toastManager.showToast(2131820872, true);
            return;
        }

        // Stops the preview frame-rate counter if it is running and logs its result before the
        // capture.
        presenter.logPreviewSession();

        // The state changes before takePicture so the JPEG callback, which the presenter forwards
        // to currentState.onPictureTaken, reaches the picture-taking state rather than this one,
        // whose inherited handler would throw.
        logger.logBreadcrumb("Photo Preview to Picture Taking transition requested.");
        presenter.setState(presenter.pictureTakingState);

        try {
            // The capture angle comes from the orientation listener, which requires
            // orientationManager to be a CameraSceneRenderer; a CameraException is rethrown
            // unchecked after the state has already moved on.
            final CameraSceneRenderer sceneRenderer = (CameraSceneRenderer) orientationManager;
            ((CameraController) cameraPreviewManager).takePicture(
                    sceneRenderer.orientationListener.angle);
        } catch (final CameraException e) {
            throw new RuntimeException("Unexpected camera state - camera picture cannot be taken.");
        }

        activity.getSceneView().requestRender();
    }

    @Override
    public void onWindowTypeChange() {
        synchronized (sceneModel) {
            final FlashControl flashControl = sceneModel.getControls().getFlashControl();

            // Button 6 is the window type toggle.
            final Button2 buttonParams = flashControl.getButton(6);
            // The toggle swaps the two accepted values, so selected index 1 becomes 2 and 2
            // becomes 1; any other value throws before the button or scale handler is changed.
            int newType;
            switch (buttonParams.selectedIndex) {
                case 1:
                    newType = 2;
                    break;
                case 2:
                    newType = 1;
                    break;
                default:
                    throw new RuntimeException(
                            "Window type state '" + buttonParams.selectedIndex + "' is invalid.");
            }
            // The button keeps the new value, so the next toggle and the presenter's
            // onProjectionChanged read the same type the scale handler was given.
            buttonParams.selectedIndex = newType;

            IxlaNorController scaleHandler = flashControl.getScaleHandler();
            scaleHandler.setIxlaNorType(newType);
        }
    }

    @Override
    public void onFocusTouch(final float x, final float y) {
        synchronized (sceneModel) {
            final FlashControl flashState = sceneModel.getControls().getFlashControl();
            final IxlaNorController scaleHandler = flashState.getScaleHandler();
            // Only a touch that did not catch the window qualifies.
            if (scaleHandler.interactionState != 0) {
                return;
            }

            // The focus request is made while the scene model lock is still held.
            try {
                ((CameraController) cameraPreviewManager).setFocusArea();
            } catch (final CameraException e) {
                // A failed focus request is ignored.
            }
        }
    }

}

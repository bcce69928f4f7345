/*
 * Resting camera state: the capture control is active and the photo series view is hidden, and
 * from here the presenter can move to photo preview or camera error.
 */
package app.camera.state;

import app.camera.CameraPreviewManagerContract;
import app.camera.ui.ControlsListener;
import logging.Logger;

public final class IdleState extends CameraState {

    public IdleState(final PhotoTakingPresenter presenter, final CameraView activity,
            final Logger logger, final ControlsListener sceneModel,
            final CameraPreviewManagerContract cameraPreviewManager) {
        super(presenter, activity, logger, sceneModel, cameraPreviewManager);
    }

    @Override
    public void enter() {
        synchronized (sceneModel) {
            sceneModel.getControls().setActiveModel(sceneModel.getControls().getCaptureControl());
            sceneModel.getPhotoSeriesView().deactivate();
        }
    }

    @Override
    public String getStateName() {
        return "Idle";
    }

    /**
     * Already idle, so nothing happens; this keeps the presenter's returnToIdle call in onPause
     * harmless in this state.
     */
    @Override
    public void returnToIdle() {
    }

    @Override
    public void onPhotoPreviewRequested() {
        logger.logBreadcrumb("Idle to Photo Preview transition requested.");
        presenter.setState(presenter.photoPreviewState);
    }

    /**
     * Overridden to throw, so the base switching path, which would call returnToIdle and
     * reconfigure the camera, does not run here.
     */
    @Override
    public void onCameraSwitch() {
        throw new IllegalStateException("Unable to switch the camera in the Idle state");
    }

    @Override
    public void onCameraErrorRequested() {
        logger.logBreadcrumb("Idle to Camera error transition requested.");
        presenter.setState(presenter.cameraErrorState);
    }

}

/*
 * Camera state entered after a camera failure. It activates the switch control and hides the photo
 * series view. It offers help and a camera reload as its ways out. A reload first moves the
 * presenter back to idle and then gives the controller the camera type that is currently selected.
 */
package app.camera.state;

import android.text.Html;
import android.text.Spanned;

import app.camera.CameraController;
import app.camera.CameraPreviewManagerContract;
import app.camera.ui.ControlsListener;
import app.media.ResourceProvider;
import logging.Logger;
import ui.dialog.DialogFactory;
import app.photo.presenter.HtmlImageGetter;

public final class CameraErrorState extends CameraState {

    public final ResourceProvider dataProvider;

    public final DialogFactory alertManager;

    public CameraErrorState(final PhotoTakingPresenter presenter, final CameraView activity,
            final Logger logger, final ControlsListener sceneModel,
            final CameraPreviewManagerContract cameraPreviewManager,
            final DialogFactory alertManager, final ResourceProvider dataProvider) {
        super(presenter, activity, logger, sceneModel, cameraPreviewManager);

        if (alertManager == null) {
            throw new IllegalArgumentException("alertManager cannot be null.");
        }

        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }

        this.alertManager = alertManager;
        this.dataProvider = dataProvider;
    }

    /**
     * Both control changes are made under the scene model lock, so other code that synchronizes on
     * the scene sees them together.
     */
    @Override
    public void enter() {
        synchronized (sceneModel) {
            sceneModel.getControls().setActiveModel(sceneModel.getControls().getSwitchControl());
            sceneModel.getPhotoSeriesView().deactivate();
        }
    }

    @Override
    public String getStateName() {
        return "Camera Error";
    }

    @Override
    public void returnToIdle() {
        logger.logBreadcrumb("Camera Error to Idle transition requested.");
        presenter.setState(presenter.idleState);
    }

    @Override
    public void showHelp() {
        // A null label ends the call with a RuntimeException before any dialog is built; the HTML
        // is parsed with flags 0, an image getter backed by the same provider, and no tag handler.
        final String helpHtml = dataProvider.getLabel(2131755016);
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
    public void reloadCamera() {
        // Unlike the base onCameraSwitch, no switch mode is applied, so the type read here is the
        // one already selected and the same camera is reloaded; the idle transition happens before
        // the controller is reconfigured.
        final int cameraType;
        synchronized (sceneModel) {
            cameraType = sceneModel.getControls().getFlashControl().readSwitchState();
        }

        returnToIdle();
        ((CameraController) cameraPreviewManager).setCameraType(cameraType);
        activity.getSceneView().requestRender();
    }

}

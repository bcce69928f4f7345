package app.camera.state;

import android.content.Intent;
import android.hardware.Camera;

import analytics.AnalyticsTracker;
import app.camera.BaseCameraController;
import app.camera.CameraPreviewManagerContract;
import app.camera.CameraController;
import app.camera.ui.ControlsListener;
import app.photo.presenter.ScreenSize;
import definitions.ImageLoaderSettings;
import logging.Logger;
import orientation.CameraSceneRenderer;
import orientation.OrientationManager;
import app.ixlanor.image.PhotoDefinition;
import app.ixlanor.image.PhotoGalleryManager;

import com.evdenor.corelibrary.camera.CameraException;
import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;

import java.util.Locale;

/**
 * State that is active while the camera captures a picture. It leaves to the photo preview state
 * through onPhotoPreviewRequested() or to the idle state, and it rejects camera switching.
 */
public final class TakingPictureState extends CameraState {

    public final OrientationManager orientationManager;
    public final PhotoGalleryManager photoGalleryManager;
    public final ImageLoaderSettings windowedDescriptionProvider;
    public final AnalyticsTracker analyticsTracker;

    public int orientation;
    public boolean frontFacing;

    public TakingPictureState(PhotoTakingPresenter presenter, CameraView activity, Logger logger,
                              ControlsListener sceneModel, CameraPreviewManagerContract cameraPreviewManager,
                              OrientationManager orientationManager, PhotoGalleryManager photoGalleryManager,
                              ImageLoaderSettings windowedPhotoDescriptionProvider,
                              AnalyticsTracker analyticsTracker) {
        super(presenter, activity, logger, sceneModel, cameraPreviewManager);

        if (orientationManager == null) {
            throw new IllegalArgumentException("orientationManager cannot be null.");
        }
        if (photoGalleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager cannot be null.");
        }
        if (windowedPhotoDescriptionProvider == null) {
            throw new IllegalArgumentException("windowedPhotoDescriptionProvider cannot be null.");
        }
        if (analyticsTracker == null) {
            throw new IllegalArgumentException("analyticsTracker cannot be null.");
        }

        this.orientationManager = orientationManager;
        this.photoGalleryManager = photoGalleryManager;
        this.windowedDescriptionProvider = windowedPhotoDescriptionProvider;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Called when entering the state.
     */
    @Override
    public final void enter() {
        // Pins the window frame at its current position and freezes the frame style while holding
        // the scene model's lock, as the other scene model updates in this class do.
        synchronized (this.sceneModel) {
            this.sceneModel.getWindowFrame().setLockedPosition(this.sceneModel.getWindowFrame().getTranslation());
            this.sceneModel.getPhotoSeriesView().freeze();
        }

        // Cache the orientation and camera facing status for use in onPictureTaken().
        this.orientation = ((CameraSceneRenderer) this.orientationManager).orientationListener.angle;
        // Only a facing value of 2 counts as front-facing. The flag is later passed to
        // savePhoto() with the JPEG data.
        this.frontFacing = ((BaseCameraController) ((CameraController) this.cameraPreviewManager).camera).facing == 2;
    }

    /**
     * Returns the name of this state.
     */
    @Override
    public final String getStateName() {
        return "Taking Picture";
    }

    /**
     * Called when a picture has been taken by the camera.
     */
    @Override
    public final void onPictureTaken(byte[] jpegData) {
        // Inspect the parameters.
        if (null == jpegData) {
            throw new IllegalArgumentException("jpegData cannot be null.");
        }

        // Log this occurrence with the analytics tracker.
        CameraController previewManager = (CameraController) this.cameraPreviewManager;
        ScreenSize previewSize = previewManager.getPreviewSize();
        int previewFormat = previewManager.getPreviewFormat();
        ScreenSize pictureSize = null;
        try {
            BaseCameraController controller = (BaseCameraController) previewManager.camera;
            // A closed camera is turned into a CameraException so that it takes the same path as a
            // failed read.
            if (!controller.isOpen()) {
                throw new CameraException("Unable to get picture size - camera is not open.");
            }
            Camera.Size size = controller.camera.getParameters().getPictureSize();
            pictureSize = new ScreenSize(size.width, size.height);
        } catch (CameraException e) {
            // The picture size stays null when it can't be read.
        }
        this.analyticsTracker.trackPictureTaken(previewSize, previewFormat, pictureSize);

        final PhotoDefinition windowedDescription;

        // prepareCapture() and the reads of the outline and frame style share one lock, so they
        // see the same scene state.
        synchronized (this.sceneModel) {
            this.sceneModel.prepareCapture();

            // Create a description that we can use to create a windowed
            // photo of the picture that was just taken.
            windowedDescription = this.windowedDescriptionProvider.createPhotoDefinition(
                    this.sceneModel.getWindowFrame().ixlaNor,
                    this.sceneModel.getPhotoSeriesView(),
                    this.orientation
            );
        }
        final Intent intent = new Intent(this.activity.getContext(), PhotoViewActivity.class);
        // The "type" extra is 2 when savePhoto() returns true and 5 otherwise. PhotoViewActivity
        // is started in both cases.
        if (this.photoGalleryManager.savePhoto(windowedDescription, jpegData, this.frontFacing)) {
            intent.putExtra("type", 2);
        } else {
            intent.putExtra("type", 5);
        }
        this.activity.startActivity(intent);
    }

    /**
     * Called when the picture could not be taken.
     */
    @Override
    public final void onPictureTakingError() {
        // Frees the window, resumes the preview frames and moves back to the photo preview state
        // while holding the scene model lock.
        synchronized (this.sceneModel) {
            this.sceneModel.resumePreview();
            this.onPhotoPreviewRequested();
            this.activity.getSceneView().requestRender();
        }
    }

    /**
     * Switching the camera is not allowed in this state.
     */
    @Override
    public final void onCameraSwitch() {
        Locale locale = Locale.US;
        // Always throws, so callers have to block switching while this state is active.
        throw new IllegalStateException("Unable to switch the camera in the Taking Picture state");
    }

    /**
     * Return to the idle state.
     */
    @Override
    public final void returnToIdle() {
        // The preview resumes before the presenter moves to the idle state.
        synchronized (this.sceneModel) {
            this.sceneModel.resumePreview();
        }
        this.presenter.setState(this.presenter.idleState);
    }

    /**
     * Called when a request is made to preview the photo.
     */
    @Override
    public final void onPhotoPreviewRequested() {
        this.presenter.setState(this.presenter.photoPreviewState);
    }

}

package app.camera.state;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.Tv;
import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.ixlanor.activity.photocrop.PhotoCropActivity;
import com.evdenor.ixlanor.activity.phototaking.PhotoTakingActivity;

import java.util.Locale;

import ads.AdManager;
import analytics.AnalyticsTracker;
import app.ads.overlay.FrameRateLimiter;
import app.camera.CameraController;
import app.camera.CameraDevice;
import app.camera.CameraPreviewManagerContract;
import app.camera.JpegListener;
import app.camera.ui.ControlsListener;
import app.camera.ui.ControlsProvider;
import app.camera.ui.FlashControl;
import app.device.DeviceInfo;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.photo.IxlaNorController;
import app.photo.series.PhotoSeries;
import app.photo.series.PhotoSeriesView;
import app.ixlanor.image.PhotoGalleryManager;
import conversion.ConversionThreadProvider;
import logging.Logger;
import orientation.CameraSceneRenderer;
import orientation.SceneRenderSettings;
import overlay.Button;
import presenter.PhotoChangeListener;
import preview.PreviewDataBuffer;
import render.scene.PointerEvent;
import stats.EventCounter;
import ui.dialog.DialogFactory;
import ui.dialog.TouchGestureManager;
import ui.dialog.ToastPresenter;
import windowed.ImageLoaderSettings;

public final class PhotoTakingPresenter
        extends PhotoChangeListener<CameraView, ControlsListener>
        implements PhotoTakingPresenterContract, JpegListener {

    /**
     * Runs a preview frame on the GL thread. The buffer is always handed back through
     * reportRunnable on the UI thread, even when the frame is suppressed.
     */
    public final class PreviewFrameTask implements Runnable {

        public final PreviewDataBuffer previewImage;

        public final Object metadata;

        /**
         * Counts the frame only while the counter is running, then requeues the buffer so the
         * camera can reuse it.
         */
        public final Runnable reportRunnable = new Runnable() {
            @Override
            public void run() {
                final PhotoTakingPresenter presenter = PhotoTakingPresenter.this;

                if (presenter.eventCounter.running) {
                    presenter.eventCounter.reportEvent();
                }
                ((CameraController) presenter.cameraPreviewManager).requeuePreviewDataBuffer(previewImage);
            }
        };

        public PreviewFrameTask(final PreviewDataBuffer previewImage, final Object metadata) {
            if (previewImage == null) {
                throw new IllegalArgumentException("previewImage cannot be null");
            }

            this.metadata = metadata;
            this.previewImage = previewImage;
        }

        @Override
        public void run() {
            final boolean suppressed;
            // pausedLock is held only long enough to read the flag, so onPause can raise it
            // without waiting for the render lock.
            synchronized (pausedLock) {
                suppressed = framesSuppressed;
            }

            if (!suppressed) {
                synchronized (sceneModel) {
                    sceneModel.getPhotoSeries().setPreviewFrame(previewImage, metadata);
                }

                view.getGlView().requestRender();
            }

            view.runOnUiThread(reportRunnable);
        }

    }

    public IdleState idleState;

    public PhotoPreviewState photoPreviewState;

    public CameraErrorState cameraErrorState;

    public PictureCaptureListener pictureTakingState;

    public CameraState currentState;

    public PreviewFrameTask pendingPreviewFrame;

    /**
     * Starts true, so no frame is drawn until something clears it; onPause raises it again.
     */
    public boolean framesSuppressed = true;

    public boolean needsReload = true;

    public final Object frameLock = new Object();

    public final Object stateLock = new Object();

    public final Object pausedLock = new Object();

    public final ControlsProvider sceneBuilder;

    public final PreferenceStore applicationSharedPreferencesProvider;

    public final PhotoGalleryManager photoGalleryManager;

    public final ImageLoaderSettings windowedPhotoDescriptionProvider;

    public final EventCounter eventCounter;

    public final DialogFactory alertManager;

    public final ResourceProvider dataProvider;

    public final CameraPreviewManagerContract cameraPreviewManager;

    /**
     * The CameraController is built here from the fields of cameraComponents, using the display
     * rotation read at construction time.
     */
    public PhotoTakingPresenter(final PhotoTakingActivity view, final Logger logger,
            final AdManager cameraSession,
            final ControlsProvider sceneBuilder,
            final Tv cameraComponents,
            final PhotoGalleryManager photoGalleryManager,
            final ImageLoaderSettings windowedPhotoDescriptionProvider,
            final TouchGestureManager featureProvider,
            final SceneRenderSettings orientationSensorProvider,
            final DeviceInfo deviceInfoProvider,
            final ToastPresenter toastManager,
            final FrameRateLimiter settingsProvider,
            final DialogFactory alertManager,
            final ResourceProvider dataProvider,
            final AnalyticsTracker photoCropManager,
            final PreferenceStore applicationSharedPreferencesProvider) {
        super(view, logger, cameraSession, deviceInfoProvider, toastManager, photoCropManager,
                featureProvider, orientationSensorProvider);

        if (sceneBuilder == null) {
            throw new IllegalArgumentException("sceneBuilder cannot be null.");
        }

        if (photoGalleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager cannot be null.");
        }

        if (windowedPhotoDescriptionProvider == null) {
            throw new IllegalArgumentException("windowedPhotoDescriptionProvider cannot be null.");
        }

        if (alertManager == null) {
            throw new IllegalArgumentException("alertManager cannot be null.");
        }

        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }

        if (applicationSharedPreferencesProvider == null) {
            throw new IllegalArgumentException("applicationSharedPreferencesProvider cannot be null.");
        }

        final int cameraPreviewRotation = deviceInfoProvider.getDisplayRotation(view);
        this.sceneBuilder = sceneBuilder;
        this.cameraPreviewManager = new CameraController((Logger) cameraComponents.v,
                (CameraDevice) cameraComponents.w, (ConversionThreadProvider) cameraComponents.x,
                (ToastPresenter) cameraComponents.y, cameraPreviewRotation);
        this.photoGalleryManager = photoGalleryManager;
        this.windowedPhotoDescriptionProvider = windowedPhotoDescriptionProvider;
        this.alertManager = alertManager;
        this.dataProvider = dataProvider;
        this.applicationSharedPreferencesProvider = applicationSharedPreferencesProvider;

        this.eventCounter = new EventCounter();
    }

    /**
     * The controls must be assigned before the states are built, because every state constructor
     * rejects a null sceneModel. The presenter then starts in idle.
     */
    @Override
    protected void createStates() {
        sceneModel = sceneBuilder.getControls();
        sceneModel.getControls().getFlashControl().getScaleHandler().setListener(this);

        idleState = new IdleState(this, view, logger, sceneModel, cameraPreviewManager);
        photoPreviewState = new PhotoPreviewState(this, view, logger, sceneModel,
                orientationManager, cameraPreviewManager, alertManager, dataProvider,
                deviceInfoProvider, toastManager);
        cameraErrorState = new CameraErrorState(this, view, logger, sceneModel,
                cameraPreviewManager, alertManager, dataProvider);
        pictureTakingState = new PictureCaptureListener(this, view, logger, sceneModel,
                cameraPreviewManager, orientationManager, photoGalleryManager,
                windowedPhotoDescriptionProvider, analyticsTracker);
        setState(idleState);
    }

    //
    // Relay methods
    //

    @Override
    public void onResume() {
        logger.logBreadcrumb("Photo taking resuming.");

        cameraSession.onResume(view);

        super.onResume();
        view.setPreviewManager(cameraPreviewManager);

        ((CameraController) cameraPreviewManager).setViewInterface(this);
    }

    @Override
    public void onPause() {
        logger.logBreadcrumb("Photo taking pausing.");

        // Frames are suppressed first, so preview tasks already queued stop drawing while the
        // camera pauses.
        synchronized (pausedLock) {
            framesSuppressed = true;
        }

        stopFrameProcessing();

        ((CameraController) cameraPreviewManager).pause();

        ((CameraSceneRenderer) orientationManager).getOrientationListener().disable();

        super.onPause();

        // After pausing, any state other than idle drops back to idle, so resuming starts from
        // idle.
        synchronized (stateLock) {
            currentState.returnToIdle();
        }

        view.getGlView().requestRender();
    }

    @Override
    public void onTouch(final MotionEvent event) {
        synchronized (stateLock) {
            currentState.onFocusTouch(event.getX(), event.getY());
        }
    }

    /**
     * Reuses the pending task when the same buffer and metadata arrive again, and allocates a new
     * task otherwise. The task is queued each time either way.
     */
    public void queuePreviewFrame(final PreviewDataBuffer imageData, final Object metadata) {
        if (imageData == null) {
            throw new IllegalArgumentException("imageData cannot be null");
        }

        synchronized (frameLock) {
            if (pendingPreviewFrame == null || pendingPreviewFrame.previewImage != imageData ||
                    pendingPreviewFrame.metadata != metadata) {
                pendingPreviewFrame = new PreviewFrameTask(imageData, metadata);
            }

            view.getGlView().queueEvent(pendingPreviewFrame);
        }
    }

    @Override
    public void onButtonClicked(Button buttonParams) {
        logger.logDebug(String.format(
                Locale.US, "Photo taking button %d clicked.", buttonParams.id));

        // Every button is routed to the current state under stateLock. Both 2 and 7 show help,
        // both 4 and 8 switch the camera, and any other id throws.
        switch (buttonParams.id) {
            case 2:
                synchronized (stateLock) {
                    currentState.showHelp();
                }
                break;
            case 5:
                synchronized (stateLock) {
                    currentState.reloadCamera();
                }
                break;
            case 9:
                synchronized (stateLock) {
                    currentState.onFlashToggle();
                }
                break;
            case 6:
                synchronized (stateLock) {
                    currentState.onWindowTypeChange();
                }
                break;
            case 10:
                synchronized (stateLock) {
                    currentState.onNoOp();
                }
                break;
            case 7:
                synchronized (stateLock) {
                    currentState.showHelp();
                }
                break;
            case 4:
                synchronized (stateLock) {
                    currentState.onCameraSwitch();
                }
                break;
            case 8:
                synchronized (stateLock) {
                    currentState.onCameraSwitch();
                }
                break;
            default:
                throw new IllegalArgumentException(
                        "button '" + buttonParams.id + "' identifier is not valid.");
        }
    }

    @Override
    public void onJpegData(final byte[] jpegData) {
        logger.logBreadcrumb("Picture taken, JPEG data received.");

        synchronized (stateLock) {
            currentState.onPictureTaken(jpegData);
        }
    }

    /**
     * Shows a toast and records the shutter, then sends the current state the picture taking error
     * event.
     */
    @Override
    public void onShutter() {
        toastManager.showToast(2131820606, true);

        logger.logBreadcrumb("Picture taking started.");
        analyticsTracker.trackShutter();

        synchronized (stateLock) {
            currentState.onPictureTakingError();
        }
    }

    //
    // State management
    //

    public void setState(final CameraState state) {
        // Only the four states built in createStates are accepted; checking by identity rejects
        // any other instance, even of the same class.
        if (state != idleState && state != photoPreviewState && state != cameraErrorState &&
                state != pictureTakingState) {
            throw new IllegalArgumentException("state has to be one of controller build in " +
                    "states.");
        }

        synchronized (stateLock) {
            currentState = state;
            // enter runs while stateLock is held, so no button or camera callback reaches the new
            // state before its controls are set.
            state.enter();
        }
    }

    //
    // Preview session logging
    //

    public void logPreviewSession() {
        // The preview rate is logged and the counter stopped only if it was running, so calling
        // this twice logs once.
        if (eventCounter.running) {
            eventCounter.stop();

            synchronized (sceneModel) {
                final int currentCameraType = sceneModel.getControls().getFlashControl().readSwitchState();
                logger.logDebug(String.format(Locale.US,
                    "Last camera (type %d) preview session: %.2f PFPS", currentCameraType, eventCounter.getCount()));
            }
        }
    }

    @Override
    public void toggleWindowType(final PointerEvent parameters, final boolean adjustMode) {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters cannot be null.");
        }

        synchronized (sceneModel) {
            final PhotoSeriesView photoSeries = sceneModel.getPhotoSeries();

            final FlashControl flashControl = sceneModel.getControls().getFlashControl();
            final IxlaNorController scaleHandler = flashControl.getScaleHandler();
            // Button 6 is the window type toggle.
            final Button buttonParams = flashControl.getButton(6);

            // Keeps the current type rather than flipping it (1 stays 1 and 2 stays 2), unlike
            // PhotoPreviewState.onWindowTypeChange.
            int newType;
            switch (buttonParams.state) {
                case 1:
                    newType = 1;
                    break;
                case 2:
                    newType = 2;
                    break;
                default:
                    throw new IllegalStateException(String.format(Locale.US,
                            "Window type toggle button state '%d' is not recognized.", buttonParams.state));
            }

            // The visible area is measured before the window type is applied, so the photo is laid
            // out in the current space.
            final Rectangle visibleActiveScreenArea = new Rectangle();
            ((PhotoSeries) photoSeries).getVisibleScreenRectangle(visibleActiveScreenArea);
            sceneModel.getPhotoInteraction().setAvailableSpace(visibleActiveScreenArea);
            scaleHandler.updateIxlaNorType(newType);
            photoSeries.update();
            sceneModel.getControls().setSceneVisible(true);
        }

        view.getGlView().requestRender();
    }

    /**
     * Closes the dialog in every case. Only the positive button opens the crop screen and finishes
     * this activity.
     */
    public final DialogInterface.OnClickListener cropClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            final CameraView localView = view;
            dialog.cancel();

            if (which == DialogInterface.BUTTON_POSITIVE) {
                localView.startActivity(new Intent(localView.getContext(), PhotoCropActivity.class));
                localView.finish();
            }
        }
    };

}

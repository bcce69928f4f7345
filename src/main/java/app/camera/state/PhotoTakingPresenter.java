/*
 * Presenter of the photo-taking screen. When the screen starts, it builds four camera states and
 * keeps one as current. It forwards button clicks, touches, pause and camera callbacks to that
 * state, each time while holding stateLock. Preview frames arrive through queuePreviewFrame and
 * run as tasks on the scene view's event queue; each task draws unless frames are suppressed, then
 * hands its buffer back to the camera controller from the UI thread. Separate monitors guard
 * separate data: frameLock guards the pending frame task, stateLock the current state, pausedLock
 * the suppression flag, and the scene object the controls and photo series model.
 */
package app.camera.state;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.Tv;
import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.ixlanor.activity.photocrop.PhotoCropActivity;
import com.evdenor.ixlanor.activity.phototaking.PhotoTakingActivity;

import java.util.Locale;

import analytics.AnalyticsTracker;
import app.ads2.AdManager;
import app.ads.overlay.FrameRateLimiter;
import app.camera.CameraController;
import app.camera.CameraControllerConfig;
import app.camera.CameraPreviewManagerContract;
import app.camera.JpegListener;
import app.camera.ui.ControlsListener;
import app.camera.ui.ControlsProvider;
import app.camera.ui.FlashControl;
import app.camera.ui.PreviewControl;
import app.device.DeviceInfo;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.photo.IxlaNorController;
import app.photo.series.PhotoSeries;
import app.camera.model.ControlsModel;
import app.ixlanor.image.PhotoGalleryManager;
import conversion.ConversionThreadProvider;
import logging.Logger;
import events.PhotoChangeListener;
import image.PreviewDataBuffer;
import orientation.CameraSceneRenderer;
import overlay.Button2;
import overlay.GestureHandler;
import render.scene.PointerEvent;
import shortcuts.ShortcutRegistry;
import stats.EventCounter;
import ui.dialog.DialogFactory;
import ui.dialog.TouchGestureManager;
import ui.dialog.ToastPresenter;
import definitions.ImageLoaderSettings;

public final class PhotoTakingPresenter
        extends presenter.PhotoChangeListener<CameraView, ControlsListener>
        implements PhotoTakingPresenterContract, JpegListener, PhotoChangeListener {

    /**
     * Delivers one preview buffer to the photo series view and then returns it to the controller;
     * the same instance is queued again when queuePreviewFrame sees the same buffer and metadata.
     */
    public final class PreviewFrameTask implements Runnable {

        public final PreviewDataBuffer previewImage;

        public final Object metadata;

        /**
         * Posted to the UI thread after every run, whether drawn or not, so the buffer is handed
         * back through requeuePreviewDataBuffer; the frame counter counts only while it is
         * running.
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
            // Only the flag read needs pausedLock; drawing happens after it is released, so
            // onPause never waits on rendering to set the flag.
            synchronized (pausedLock) {
                suppressed = framesSuppressed;
            }

            if (!suppressed) {
                synchronized (scene) {
                    scene.getPhotoSeriesView().setPreviewFrame(previewImage, metadata);
                }

                view.getSceneView().requestRender();
            }

            view.runOnUiThread(reportRunnable);
        }

    }

    public IdleState idleState;

    public PhotoPreviewState photoPreviewState;

    public CameraErrorState cameraErrorState;

    public TakingPictureState pictureTakingState;

    /**
     * Read and replaced under stateLock in the methods below; null until onStart.
     */
    public CameraState currentState;

    /**
     * Last task handed to the scene view, guarded by frameLock and reused while the buffer and
     * metadata stay the same.
     */
    public PreviewFrameTask pendingPreviewFrame;

    /**
     * Starts true and is set true again by onPause; while it is true, frame tasks skip drawing but
     * still return their buffer.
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
     * Six collaborators are null-checked here; the others go to the superclass, which also
     * receives whatever orientationSensorProvider.create(view) returns.
     */
    public PhotoTakingPresenter(final PhotoTakingActivity view, final Logger logger,
            final AdManager cameraSession,
            final ControlsProvider sceneBuilder,
            final Tv cameraComponents,
            final PhotoGalleryManager photoGalleryManager,
            final ImageLoaderSettings windowedPhotoDescriptionProvider,
            final TouchGestureManager featureProvider,
            final ShortcutRegistry orientationSensorProvider,
            final DeviceInfo deviceInfoProvider,
            final ToastPresenter toastManager,
            final FrameRateLimiter settingsProvider,
            final DialogFactory alertManager,
            final ResourceProvider dataProvider,
            final AnalyticsTracker photoCropManager,
            final PreferenceStore applicationSharedPreferencesProvider) {
        super(view, logger, cameraSession, deviceInfoProvider, toastManager, photoCropManager,
                featureProvider, orientationSensorProvider.create(view));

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
        // The controller is created once per presenter with the display rotation read at
        // construction time, so later rotation changes are not passed to it here.
        this.cameraPreviewManager = new CameraController((Logger) cameraComponents.v,
                (CameraControllerConfig) cameraComponents.w, (ConversionThreadProvider) cameraComponents.x,
                (ToastPresenter) cameraComponents.y, cameraPreviewRotation);
        this.photoGalleryManager = photoGalleryManager;
        this.windowedPhotoDescriptionProvider = windowedPhotoDescriptionProvider;
        this.alertManager = alertManager;
        this.dataProvider = dataProvider;
        this.applicationSharedPreferencesProvider = applicationSharedPreferencesProvider;

        // Each presenter gets its own counter; logPreviewSession stops it and reads its count.
        this.eventCounter = new EventCounter();
    }

    @Override
    public void onStart() {
        // The scene must be set before the states are built, because each state keeps the scene
        // reference it is given.
        scene = sceneBuilder.getControls();
        scene.getControls().getFlashControl().getScaleHandler().listener = this;

        idleState = new IdleState(this, view, logger, scene, cameraPreviewManager);
        photoPreviewState = new PhotoPreviewState(this, view, logger, scene,
                renderSettings, cameraPreviewManager, alertManager, dataProvider,
                deviceInfo, toastPresenter);
        cameraErrorState = new CameraErrorState(this, view, logger, scene,
                cameraPreviewManager, alertManager, dataProvider);
        pictureTakingState = new TakingPictureState(this, view, logger, scene,
                cameraPreviewManager, renderSettings, photoGalleryManager,
                windowedPhotoDescriptionProvider, analyticsTracker);
        // setState checks against the four fields just assigned, so it can succeed only after they
        // exist; the screen always starts idle.
        setState(idleState);
    }

    @Override
    public GestureHandler getGestureHandler() {
        return scene.getControls();
    }

    @Override
    public void onPhotoChanged() {
        view.getSceneView().requestRender();
    }

    //
    // Relay methods
    //

    @Override
    public void onResume() {
        logger.logBreadcrumb("Photo taking resuming.");

        super.onResume();
        // After super.onResume, the view is given the preview manager and the controller's
        // callbacks are pointed at this presenter.
        view.setPreviewManager(cameraPreviewManager);

        ((CameraController) cameraPreviewManager).setViewInterface(this);
    }

    @Override
    public void onPause() {
        logger.logBreadcrumb("Photo taking pausing.");

        // Suppression is set first, so frame tasks already queued stop drawing before rendering
        // and the camera are paused.
        synchronized (pausedLock) {
            framesSuppressed = true;
        }

        pauseRendering();

        ((CameraController) cameraPreviewManager).pause();

        ((CameraSceneRenderer) renderSettings).orientationListener.disable();

        super.onStop();

        // Every state is sent back to idle on pause; in IdleState this does nothing, and the other
        // states call setState(idleState), re-entering stateLock.
        synchronized (stateLock) {
            currentState.returnToIdle();
        }

        view.getSceneView().requestRender();
    }

    /**
     * A touch that goes down outside the photo window asks the camera to focus.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        super.onTouch(v, event);
        // Only ACTION_DOWN reaches the state, and the event is always reported as consumed after
        // the superclass has seen it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            synchronized (stateLock) {
                currentState.onFocusTouch(event.getX(), event.getY());
            }
        }
        return true;
    }

    public void queuePreviewFrame(final PreviewDataBuffer imageData, final Object metadata) {
        if (imageData == null) {
            throw new IllegalArgumentException("imageData cannot be null");
        }

        // A new task is built only when the buffer or metadata differs by identity from the
        // pending one; for example, two calls with buffer B and metadata M queue the same task
        // object twice, while a call with a new metadata object replaces it.
        synchronized (frameLock) {
            if (pendingPreviewFrame == null || pendingPreviewFrame.previewImage != imageData ||
                    pendingPreviewFrame.metadata != metadata) {
                pendingPreviewFrame = new PreviewFrameTask(imageData, metadata);
            }

            view.getSceneView().queueEvent(pendingPreviewFrame);
        }
    }

    @Override
    public void onButtonClicked(Button2 buttonParams) {
        logger.logDebug(String.format(
                Locale.US, "Photo taking button %d clicked.", buttonParams.index));

        // Each index maps to one state event: 2 and 7 both show help, and 4 and 8 both switch the
        // camera. States that do not override a handler throw; for example, button 9 while idle
        // reaches CameraState.onFlashToggle and raises IllegalStateException, and an index outside
        // the list raises IllegalArgumentException.
        switch (buttonParams.index) {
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
                        "button '" + buttonParams.index + "' identifier is not valid.");
        }
    }

    @Override
    public void onJpegData(final byte[] jpegData) {
        logger.logBreadcrumb("Picture taken, JPEG data received.");

        // PhotoPreviewState.onNoOp switches to the picture-taking state before the capture, so
        // that state is expected to be current when the JPEG arrives.
        synchronized (stateLock) {
            currentState.onPictureTaken(jpegData);
        }
    }

    @Override
    public void onShutter() {
        toastPresenter.showToast(2131820606, true);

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
        // Membership is checked by identity against the four built states, so after onStart a null
        // or any other CameraState is rejected.
        if (state != idleState && state != photoPreviewState && state != cameraErrorState &&
                state != pictureTakingState) {
            throw new IllegalArgumentException("state has to be one of controller build in " +
                    "states.");
        }

        // enter runs inside stateLock and takes the scene monitor itself, so code that needs both
        // locks should take stateLock first to keep a single lock order.
        synchronized (stateLock) {
            currentState = state;
            state.enter();
        }
    }

    //
    // Preview session logging
    //

    public void logPreviewSession() {
        // Logging happens only for a running counter, which is stopped here, so a second call logs
        // nothing until the counter runs again.
        if (eventCounter.running) {
            eventCounter.stop();

            synchronized (scene) {
                final int currentCameraType = scene.getControls().getFlashControl().readSwitchState();
                // Formatted with Locale.US, so a rate of 29.973 prints as 29.97 with a dot
                // separator whatever the device locale.
                logger.logDebug(String.format(Locale.US,
                    "Last camera (type %d) preview session: %.2f PFPS", currentCameraType, eventCounter.getCount()));
            }
        }
    }

    @Override
    public void onProjectionChanged(final PointerEvent parameters, final boolean adjustMode) {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters cannot be null.");
        }

        synchronized (scene) {
            final ControlsModel photoSeries = scene.getPhotoSeriesView();

            final FlashControl flashControl = scene.getControls().getFlashControl();
            final IxlaNorController scaleHandler = flashControl.getScaleHandler();
            // Button 6 is the window type toggle.
            final Button2 buttonParams = flashControl.getButton(6);

            int newType;
            // Unlike onWindowTypeChange, this keeps the window type as it is: values 1 and 2 pass
            // through unchanged, and anything else throws IllegalStateException.
            switch (buttonParams.selectedIndex) {
                case 1:
                    newType = 1;
                    break;
                case 2:
                    newType = 2;
                    break;
                default:
                    throw new IllegalStateException(String.format(Locale.US,
                            "Window type toggle button state '%d' is not recognized.", buttonParams.selectedIndex));
            }

            // The margins are refreshed from a newly computed visible rectangle before the scale
            // handler, photo series and layout are updated, all under the scene lock so that code
            // locking the scene sees the whole update at once.
            final Rectangle visibleActiveScreenArea = new Rectangle();
            ((PhotoSeries) photoSeries).getVisibleScreenRectangle(visibleActiveScreenArea);
            ((PreviewControl) scene).marginOverlay.updateMargins(visibleActiveScreenArea);
            scaleHandler.updateIxlaNorType(newType);
            photoSeries.update();
            scene.getControls().layoutElements(true);
        }

        view.getSceneView().requestRender();
    }

    /**
     * Any button closes the dialog; only the positive one opens the crop screen and finishes this
     * one.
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

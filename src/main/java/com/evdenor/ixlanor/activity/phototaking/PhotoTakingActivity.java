/*
 * Runs the camera photo-taking screen. In onCreate it builds components from the application
 * graph, creates the presenter, inflates the layout and requires the scene view and both camera
 * surface views, checking each surface holder as it is found. setPreviewManager moves the
 * controller's surface callback from any earlier surfaces onto this activity's back and front
 * surfaces and hands their holders to the camera, which must be closed. onResume reports which
 * cameras exist to the scene controls, reads the selected camera type and checks that the camera
 * is closed. It then starts a fresh conversion thread, schedules the camera start and resumes
 * rendering before letting frames through. The presenter and preview manager are cast to concrete
 * classes throughout.
 */
package com.evdenor.ixlanor.activity.phototaking;

import app.di.AppComponent;
import app.di.ComponentFactory;

import app.camera.BaseCameraController;
import app.camera.CameraController;
import app.camera.CameraControllerConfig;
import app.camera.CameraDevice;
import app.camera.CameraPreviewManagerContract;
import app.camera.state.CameraView;
import app.camera.state.PhotoTakingComponents;
import app.camera.state.PhotoTakingPresenter;
import app.camera.state.PhotoTakingPresenterContract;
import app.ads.overlay.FrameRateLimiter;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.Tv;
import com.evdenor.corelibrary.camera.CameraException;
import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;
import com.evdenor.ixlanor.R;

import compat.Lifecycle;

import conversion.ConversionThreadHolder;
import analytics.AnalyticsTracker;

import ui.dialog.SurfaceHolderCallback;
import ui.dialog.TouchGestureManager;

import java.util.Locale;

/**
 * Photo taking camera screen.
 */
public class PhotoTakingActivity extends Lifecycle implements CameraView {

    public SceneGLSurfaceView sceneView;
    /**
     * The surface view fields stay null until onCreate finds them; setPreviewManager throws
     * IllegalStateException while either one is null.
     */
    public SurfaceView backSurfaceView;
    public SurfaceView frontSurfaceView;
    public PhotoTakingPresenterContract presenter;
    public AnalyticsTracker analyticsTracker;
    public PhotoTakingComponents components;
    public SurfaceHolderCallback surfaceHolderCallback;

    /**
     * Retrieves this activity's view context.
     *
     * @return Activity's view context.
     */
    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Retrieves main activity layout view.
     *
     * @return This activity's layout view.
     */
    @Override
    public final RelativeLayout getMainLayout() {
        return (RelativeLayout)findViewById(R.id.activity_photo_taking_panel_host);
    }

    /**
     * No ad container is provided here; callers always receive null.
     */
    @Override
    public final RelativeLayout getAdContainer() {
        return null;
    }

    /**
     * Retrieves OpenGL scene surface view.
     *
     * @return Scene OpenGL view.
     */
    @Override
    public final SceneGLSurfaceView getSceneView() {
        return sceneView;
    }

    /**
     * Every trackball event is reported as consumed.
     */
    @Override
    public final boolean onTrackballEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application must implement ComponentFactory, or this cast throws ClassCastException.
        final AppComponent app = ((ComponentFactory)this.getApplication()).build();

        components = new PhotoTakingComponents(
                app.dbProvider.get(),
                app.filterCatalog.get(),
                app.analyticsSink.get(),
                new Tv(
                        app.dbProvider.get(),
                        new CameraControllerConfig(
                                app.dbProvider.get(),
                                app.adStorage.get(),
                                app.purchaseRepo.get()
                        ),
                        app.conversionThreadProvider.get(),
                        app.promoManager.get()
                ),
                app.editorSession.get(),
                app.feedbackPrompt.get(),
                new TouchGestureManager(),
                app.shortcutRegistry.get(),
                app.adStorage.get(),
                app.promoManager.get(),
                new FrameRateLimiter(16),
                app.licenseChecker.get(),
                app.apiProvider.get(),
                app.adRequester.get(),
                app.sessionProvider.get()
        );
        // Taken from the application graph; onCreate uses it to check both camera surface holders.
        surfaceHolderCallback = app.licenseStore.get();

        analyticsTracker = app.adRequester.get();

        // The presenter needs this activity as its view and the components built above.
        presenter = new PhotoTakingPresenter(
            this,
            components.logger,
            components.cameraSession,
            components.sceneBuilder,
            components.cameraComponents,
            components.photoGalleryManager,
            components.windowedPhotoDescriptionProvider,
            components.featureProvider,
            components.orientationSensorProvider,
            components.deviceInfoProvider,
            components.toastManager,
            components.settingsProvider,
            components.alertManager,
            components.dataProvider,
            components.photoCropManager,
            components.applicationSharedPreferencesProvider
        );

        setContentView(R.layout.activity_photo_taking);

        sceneView = (SceneGLSurfaceView)findViewById(R.id.activity_photo_taking_scene_view);
        // Fails fast if the inflated layout lacks the scene view.
        if (sceneView == null) {
            throw new RuntimeException("Unable to create PhotoTakingActivity - " +
                    "scene OpenGL view is not available.");
        }

        backSurfaceView = (SurfaceView)findViewById(R.id.activity_photo_taking_back_camera_surface);
        if (backSurfaceView == null) {
            throw new RuntimeException("Unable to create PhotoTakingActivity - " +
                    "back camera surface view is not available.");
        }
        SurfaceHolder backSurfaceHolder = backSurfaceView.getHolder();
        // Each holder is checked right after its view is found, back before front.
        surfaceHolderCallback.checkSurfaceHolder(backSurfaceHolder);

        frontSurfaceView = (SurfaceView)findViewById(R.id.activity_photo_taking_front_camera_surface);
        if (frontSurfaceView == null) {
            throw new RuntimeException("Unable to create PhotoTakingActivity - " +
                    "front camera surface view is not available.");
        }
        SurfaceHolder frontSurfaceHolder = frontSurfaceView.getHolder();
        surfaceHolderCallback.checkSurfaceHolder(frontSurfaceHolder);

        ((PhotoTakingPresenter)presenter).initialize();
    }

    @Override
    public final void onDestroy() {
        PhotoTakingPresenter photoTakingPresenter = (PhotoTakingPresenter)presenter;
        // The ad manager is released before super.onDestroy.
        photoTakingPresenter.adManager.onDestroy(photoTakingPresenter.view);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        ((PhotoTakingPresenter)presenter).onPause();

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        PhotoTakingPresenter photoTakingPresenter = (PhotoTakingPresenter)presenter;
        photoTakingPresenter.onResume();

        // Bit mask of the camera types available on the device.
        CameraDevice cameraDevice = ((CameraController)photoTakingPresenter.cameraPreviewManager).camera;
        // Bit mask: bit 1 is set when getCameraIdFor(1) is positive, bit 2 when getCameraIdFor(2)
        // is positive; with both present the value is 3, with neither it is 0.
        int availableCameras;
        if (cameraDevice.getCameraIdFor(1) > 0) {
            availableCameras = 1;
        } else {
            availableCameras = 0;
        }
        if (cameraDevice.getCameraIdFor(2) > 0) {
            availableCameras |= 2;
        }
        // Both switch controls are updated in one synchronized block so readers see them updated
        // together.
        synchronized (photoTakingPresenter.scene) {
            photoTakingPresenter.scene.getControls().getFlashControl().setSwitchFlags(availableCameras);
            photoTakingPresenter.scene.getControls().getSwitchControl().setSwitchFlags(availableCameras);
        }
        // The camera type is read under the same scene lock that guarded the flag update above.
        int cameraType;
        synchronized (photoTakingPresenter.scene) {
            cameraType = photoTakingPresenter.scene.getControls().getFlashControl().readSwitchState();
        }

        CameraController cameraController = (CameraController)photoTakingPresenter.cameraPreviewManager;
        // Only types 1 and 2 are accepted; for example, a switch state of 0 throws
        // IllegalArgumentException before any camera state changes.
        if (cameraType != 1 && cameraType != 2) {
            Locale locale = Locale.US;
            String message = "Camera type '" + cameraType + "' is not supported";
            throw new IllegalArgumentException(message);
        }
        // Resuming requires a closed camera; an open one throws before the type is stored.
        if (((BaseCameraController)cameraController.camera).isOpen()) {
            throw new RuntimeException("Invalid state - camera should not be open when the activity is resumed.");
        }
        // The camera type is stored only after both checks have passed.
        cameraController.cameraType = cameraType;

        ConversionThreadHolder conversionThreadHolder = cameraController.converter;
        // Only one conversion thread may exist; if the field is still set, resume throws
        // IllegalStateException.
        if (conversionThreadHolder.conversionThread != null) {
            throw new IllegalStateException("Unable to create conversion thread - conversion thread already exists.");
        }
        // Clearing the pending and converted frames under the holder's lock keeps the new thread
        // from starting with stale frames.
        synchronized (conversionThreadHolder.lock) {
            conversionThreadHolder.pendingFrame = null;
            conversionThreadHolder.convertedFrame = null;
        }
        // The thread is an inner-class instance bound to this holder, and it is started right
        // away.
        conversionThreadHolder.conversionThread = conversionThreadHolder.new ConversionThread();
        conversionThreadHolder.conversionThread.start();

        // The controller's start runnable is posted to run 1000 ms later on its handler, not
        // inline.
        cameraController.handler.postDelayed(cameraController.startRunnable, 1000L);

        // The scene view resumes and render settings are enabled before a single render is
        // requested.
        photoTakingPresenter.view.getSceneView().onResume();
        photoTakingPresenter.renderSettings.enable();
        photoTakingPresenter.view.getSceneView().requestRender();
        // The frames are let through last, under pausedLock, after the renderer, scene view and
        // views are running.
        synchronized (photoTakingPresenter.pausedLock) {
            photoTakingPresenter.framesSuppressed = false;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void setPreviewManager(CameraPreviewManagerContract cameraPreviewManager) {

        // A null manager is rejected before any surface state is touched.
        if (cameraPreviewManager == null) {
            throw new IllegalArgumentException("cameraPreviewManager cannot be null.");
        }

        // Both surfaces from onCreate must exist before they can be attached.
        if ((frontSurfaceView == null) || (backSurfaceView == null)) {
            throw new IllegalStateException("Unable to setup the camera surface - view not yet initialized.");
        }

        CameraController manager = (CameraController)cameraPreviewManager;
        CameraDevice camera = manager.camera;
        SurfaceHolder.Callback surfaceCallback = manager.surfaceListener;
        // Surfaces can only be swapped while the camera is closed.
        if (((BaseCameraController)camera).isOpen()) {
            throw new RuntimeException("Camera can not be active, when the camera preview surfaces are being set.");
        }

        // The listener is removed from the earlier surfaces first, so they stop receiving its
        // callbacks, and setting the same views again leaves the callback added once per holder.
        SurfaceView previousBackSurfaceView = manager.previewSurface;
        if (previousBackSurfaceView != null) {
            previousBackSurfaceView.getHolder().removeCallback(surfaceCallback);
        }
        SurfaceView previousFrontSurfaceView = manager.focusSurface;
        if (previousFrontSurfaceView != null) {
            previousFrontSurfaceView.getHolder().removeCallback(surfaceCallback);
        }

        // The back view becomes previewSurface and the front view becomes focusSurface, each with
        // the controller's callback attached.
        manager.previewSurface = backSurfaceView;
        backSurfaceView.getHolder().addCallback(surfaceCallback);
        manager.focusSurface = frontSurfaceView;
        frontSurfaceView.getHolder().addCallback(surfaceCallback);

        // The camera is checked for being closed again here; a CameraException from this block is
        // rethrown inside a RuntimeException, so callers see only unchecked exceptions.
        try {
            SurfaceHolder backHolder = manager.previewSurface.getHolder();
            SurfaceHolder frontHolder = manager.focusSurface.getHolder();
            BaseCameraController cameraDevice = (BaseCameraController)camera;
            if (cameraDevice.isOpen()) {
                throw new CameraException("Preview display surfaces have to be set before the camera is open.");
            }
            // The camera receives the back holder as backSurfaceHolder and the front holder as
            // frontSurfaceHolder.
            cameraDevice.backSurfaceHolder = backHolder;
            cameraDevice.frontSurfaceHolder = frontHolder;
        } catch (CameraException e) {
            throw new RuntimeException(e);
        }
    }
}

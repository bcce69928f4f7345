package com.evdenor.ixlanor.activity.phototaking;

import app.di.AppComponent;
import app.di.ComponentFactory;

import camera.BaseCameraDevice;
import camera.CameraController;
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

import scene.CameraSceneRenderer;
import conversion.ConversionThreadHolder;
import settings.PhotoTakingSettingsStore;
import analytics.AnalyticsTracker;
import host.ActivityHost;

import ui.dialog.SurfaceHolderCallback;
import ui.dialog.TouchGestureManager;

import java.util.Locale;

/**
 * Photo taking camera screen.
 */
public class PhotoTakingActivity extends Lifecycle implements CameraView {

    public SceneGLSurfaceView sceneView;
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
    public final RelativeLayout getPanelHost() {
        return (RelativeLayout)findViewById(R.id.activity_photo_taking_panel_host);
    }

    @Override
    public final RelativeLayout getOverlayHost() {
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
     * Trackball input is consumed and ignored on this screen.
     */
    @Override
    public final boolean onTrackballEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object must implement ComponentFactory for this cast to succeed.
        final AppComponent app = ((ComponentFactory)this.getApplication()).build();

        // Each get() on the logger and device info providers is called separately; whether they
        // return shared instances depends on the providers.
        components = new PhotoTakingComponents(
                app.loggerProvider.get(),
                app.adManagerProvider.get(),
                app.photoTakingSettingsProvider.get(),
                new Tv(
                        app.loggerProvider.get(),
                        new CameraControllerConfig(
                                app.loggerProvider.get(),
                                app.deviceInfoProvider.get(),
                                app.sizeChooserProvider.get()
                        ),
                        app.conversionThreadProviderProvider.get(),
                        app.dialogFactoryProvider.get()
                ),
                app.photoGalleryManagerProvider.get(),
                app.ixlaNorDefinitionProviderProvider.get(),
                new TouchGestureManager(),
                app.sceneRenderSettingsProvider.get(),
                app.deviceInfoProvider.get(),
                app.dialogFactoryProvider.get(),
                new FrameRateLimiter(16),
                app.toastPresenterProvider.get(),
                app.preferenceStoreProvider.get(),
                app.analyticsTrackerProvider.get(),
                app.resourceProviderProvider.get()
        );
        surfaceHolderCallback = app.surfaceHolderCallbackProvider.get();

        analyticsTracker = app.analyticsTrackerProvider.get();

        presenter = new PhotoTakingPresenter(
            this,
            components.logger,
            components.adManager,
            components.photoTakingSettings,
            components.cameraControllerFactory,
            components.photoGalleryManager,
            components.ixlaNorDefinitionProvider,
            components.touchGestureManager,
            components.sceneRenderSettings,
            components.deviceInfo,
            components.dialogFactory,
            components.frameRateLimiter,
            components.toastPresenter,
            components.preferenceStore,
            components.analyticsTracker,
            components.resourceProvider
        );

        // The layout is inflated after the presenter exists but before any view lookup, since
        // findViewById needs the content view set.
        setContentView(R.layout.activity_photo_taking);

        sceneView = (SceneGLSurfaceView)findViewById(R.id.activity_photo_taking_scene_view);
        if (sceneView == null) {
            throw new RuntimeException("Unable to create PhotoTakingActivity - " +
                    "scene OpenGL view is not available.");
        }

        backSurfaceView = (SurfaceView)findViewById(R.id.activity_photo_taking_back_camera_surface);
        if (backSurfaceView == null) {
            throw new RuntimeException("Unable to create PhotoTakingActivity - " +
                    "back camera surface view is not available.");
        }
        // Both surface holders pass through checkSurfaceHolder before initialize(), which can
        // reach setPreviewManager and needs both surface views non-null.
        SurfaceHolder backSurfaceHolder = backSurfaceView.getHolder();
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
        photoTakingPresenter.activityLifecycleManager.onActivityDestroyed((ActivityHost)photoTakingPresenter.view);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        ((PhotoTakingPresenter)presenter).pause();

        super.onPause();
    }

    /**
     * Resume order: camera availability is written to settings, settings are refreshed to read the
     * camera type, the conversion thread starts, then camera start is scheduled, and only at the
     * end is the presenter marked unpaused.
     */
    @Override
    public final void onResume() {
        super.onResume();
        PhotoTakingPresenter photoTakingPresenter = (PhotoTakingPresenter)presenter;
        photoTakingPresenter.activityLifecycleManager.onActivityResumed((ActivityHost)photoTakingPresenter.view);

        // Bit mask of the camera types available on the device.
        CameraDevice cameraDevice = ((CameraController)photoTakingPresenter.cameraPreviewManager).camera;
        // Bit mask: bit 1 is set when getCameraCount(1) is positive, bit 2 when getCameraCount(2)
        // is positive; with both present the value is 3, with neither it is 0.
        int availableCameras;
        if (cameraDevice.getCameraCount(1) > 0) {
            availableCameras = 1;
        } else {
            availableCameras = 0;
        }
        if (cameraDevice.getCameraCount(2) > 0) {
            availableCameras |= 2;
        }
        // Both settings writes share one synchronized block so readers see photo and camera
        // settings updated together.
        synchronized ((PhotoTakingSettingsStore)photoTakingPresenter.settings) {
            ((PhotoTakingSettingsStore)photoTakingPresenter.settings).getSettings().getPhotoSettings().setAvailableCameras(availableCameras);
            ((PhotoTakingSettingsStore)photoTakingPresenter.settings).getSettings().getCameraSettings().setAvailableCameras(availableCameras);
        }
        int cameraType;
        synchronized ((PhotoTakingSettingsStore)photoTakingPresenter.settings) {
            ((PhotoTakingSettingsStore)photoTakingPresenter.settings).refresh();
            cameraType = ((PhotoTakingSettingsStore)photoTakingPresenter.settings).getSettings().getCameraSettings().getCameraType();
        }

        CameraController cameraController = (CameraController)photoTakingPresenter.cameraPreviewManager;
        // Only camera types 1 and 2 are accepted; any other stored value aborts resume with an
        // exception.
        if (cameraType != 1 && cameraType != 2) {
            Locale locale = Locale.US;
            String message = androidx.datastore.preferences.protobuf.g.e(cameraType, "Camera type '", "' is not supported");
            throw new IllegalArgumentException(message);
        }
        // The camera must be closed here; the preceding pause is expected to have closed it.
        if (((BaseCameraDevice)cameraController.camera).isOpen()) {
            throw new RuntimeException("Invalid state - camera should not be open when the activity is resumed.");
        }
        cameraController.cameraType = cameraType;

        ConversionThreadHolder conversionThreadHolder = (ConversionThreadHolder)cameraController.conversionThreadProvider;
        // A conversion thread left over from an earlier resume is an error, so pause must have
        // cleared this field.
        if (conversionThreadHolder.conversionThread != null) {
            throw new IllegalStateException("Unable to create conversion thread - conversion thread already exists.");
        }
        // Stale pending and converted frames are dropped under the holder's lock before the new
        // thread starts, so it never processes frames from a previous session.
        synchronized (conversionThreadHolder.lock) {
            conversionThreadHolder.pendingFrame = null;
            conversionThreadHolder.convertedFrame = null;
        }
        conversionThreadHolder.conversionThread = conversionThreadHolder.new ConversionThread();
        conversionThreadHolder.conversionThread.start();

        // Camera start is delayed by 1000 ms through the controller's handler rather than run
        // inline.
        cameraController.handler.postDelayed(cameraController.cameraStartRunnable, 1000L);

        ((CameraView)photoTakingPresenter.view).getSceneView().onResume();
        ((CameraSceneRenderer)photoTakingPresenter.sceneRenderer).start();
        photoTakingPresenter.updateViews();
        // paused is cleared last, under pauseLock, after the renderer, scene view and views are
        // running.
        synchronized (photoTakingPresenter.pauseLock) {
            photoTakingPresenter.paused = false;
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

    /**
     * Preconditions: the manager is non-null, both surface views already exist (set in onCreate),
     * and no camera is active, since activeCameraId must be -1.
     */
    @Override
    public final void setPreviewManager(CameraPreviewManagerContract cameraPreviewManager) {

        if (cameraPreviewManager == null) {
            throw new IllegalArgumentException("cameraPreviewManager cannot be null.");
        }

        if ((frontSurfaceView == null) || (backSurfaceView == null)) {
            throw new IllegalStateException("Unable to setup the camera surface - view not yet initialized.");
        }

        CameraController manager = (CameraController)cameraPreviewManager;
        CameraDevice camera = manager.camera;
        SurfaceHolder.Callback surfaceCallback = manager.surfaceCallback;
        if (((BaseCameraDevice)camera).activeCameraId != -1) {
            throw new RuntimeException("Camera can not be active, when the camera preview surfaces are being set.");
        }

        // Callbacks are removed from previously bound surfaces so the same callback is not
        // registered twice on a holder when the manager is rebound.
        SurfaceView previousBackSurfaceView = manager.backSurfaceView;
        if (previousBackSurfaceView != null) {
            previousBackSurfaceView.getHolder().removeCallback(surfaceCallback);
        }
        SurfaceView previousFrontSurfaceView = manager.frontSurfaceView;
        if (previousFrontSurfaceView != null) {
            previousFrontSurfaceView.getHolder().removeCallback(surfaceCallback);
        }

        manager.backSurfaceView = backSurfaceView;
        backSurfaceView.getHolder().addCallback(surfaceCallback);
        manager.frontSurfaceView = frontSurfaceView;
        frontSurfaceView.getHolder().addCallback(surfaceCallback);

        try {
            SurfaceHolder backHolder = manager.backSurfaceView.getHolder();
            SurfaceHolder frontHolder = manager.frontSurfaceView.getHolder();
            BaseCameraDevice cameraDevice = (BaseCameraDevice)camera;
            // Preview holders may only be assigned while the camera is closed; the checked
            // CameraException is rethrown unchecked.
            if (cameraDevice.isOpen()) {
                throw new CameraException("Preview display surfaces have to be set before the camera is open.");
            }
            cameraDevice.backPreviewHolder = backHolder;
            cameraDevice.frontPreviewHolder = frontHolder;
        } catch (CameraException e) {
            throw new RuntimeException(e);
        }
    }
}

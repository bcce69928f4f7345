package app.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdenor.corelibrary.camera.CameraException;
import com.evdenor.ixlanor.R;

import app.camera.state.PhotoTakingPresenter;
import app.camera.ui.FlashControl;
import conversion.ConversionThreadHolder;
import conversion.ConversionThreadProvider;
import app.photo.presenter.ScreenSize;
import image.PreviewDataBuffer;
import logging.Logger;
import ui.dialog.ToastPresenter;

import java.util.List;

/**
 * A camera facade.
 */

@SuppressWarnings("deprecation")
public final class CameraController implements CameraPreviewManagerContract, JpegListener
{
    /**
     * Handler used to post the camera starting attempts.
     */
    @NonNull
    public final Handler handler;

    /**
     * Underlying camera device.
     */
    @NonNull
    public final CameraDevice camera;

    /**
     * Application logging.
     */
    @NonNull
    public final Logger logger;

    /**
     * Toast manager for displaying toasts.
     */
    @SuppressWarnings("unused")
    @NonNull
    public final ToastPresenter toastManager;

    /**
     * Converter of the preview frames.
     */
    @NonNull
    public final ConversionThreadHolder converter;

    /**
     * Monitor shared with the converter, held while preview frames are delivered.
     */
    @NonNull
    public final Object cameraLock;

    /**
     * Listener that will receive preview frames as well as listen to camera preview status
     * changes.
     */
    @Nullable
    public PhotoTakingPresenter viewListener;

    /**
     * Camera preview surface.
     */
    @Nullable
    public SurfaceView previewSurface;

    /**
     * Second surface that has to be ready before the camera is started.
     */
    @Nullable
    public SurfaceView focusSurface;

    /**
     * Monitor guarding the forwarding of preview frames to the view listener.
     */
    @NonNull
    public final Object listenerLock;

    /**
     * Preview frame listener for forwarding preview frames to viewListener.
     */
    @NonNull
    public final FrameListener frameListener;

    /**
     * Surface listener listening to surface changes and destruction.
     */
    @NonNull
    public final SurfaceListener surfaceListener;

    /**
     * Flag indicating whether or not the previewSurface is ready.
     */
    public boolean firstSurfaceReady;

    /**
     * Flag indicating whether or not the focusSurface is ready.
     */
    public boolean secondSurfaceReady;

    /**
     * Type of camera to use (1 or 2).
     */
    public int cameraType;

    /**
     * Runnable starting the camera once the view and both surfaces are ready.
     */
    @NonNull
    public final CameraStarter startRunnable = new CameraStarter()
    {
        // Polled on the main-thread handler until the view and both surfaces are ready; each wait
        // reposts itself after 200 ms, so it keeps retrying and is not a one-off call.
        public final void run()
        {
            logger.getClass();

            // Only this runnable may open the camera, so finding it already open means some other
            // path opened it and the state is no longer predictable.
            if (((BaseCameraController) camera).isOpen())
            {
                // we have to establish an invariant to know when to access privileged
                // camera operations
                throw new RuntimeException("Camera should not be open, when the camera " +
                        "starting callback is being processed.");
            }
            else
            {
                PhotoTakingPresenter listener = viewListener;
                if (listener != null)
                {
                    boolean ready;
                    // Initialization is read under the controls monitor because onPreviewStarted
                    // also updates flash controls while holding it.
                    synchronized (listener.scene)
                    {
                        ready = listener.scene.isDrawn();
                    }

                    // With no listener attached the view check is skipped and only surface
                    // readiness gates the start.
                    if (!ready)
                    {
                        // the view is not ready, try again later
                        handler.postDelayed(this, 200);
                        return;
                    }
                }

                // Both the preview and the focus surface must have reported surfaceChanged; a
                // later surfaceDestroyed clears the flag again and stalls the start.
                if (!firstSurfaceReady || !secondSurfaceReady)
                {
                    // surface is not ready yet, try again later
                    handler.postDelayed(this, 200);
                }
                else
                {
                    logger.getClass();

                    BaseCameraController baseCamera = (BaseCameraController) camera;

                    if (baseCamera.isOpen())
                    {
                        // camera is already opened, so we can not proceed to
                        // opening it
                        throw new RuntimeException("Camera can not be open, " +
                                "when the camera starting is performed.");
                    }
                    else
                    {
                        try
                        {
                            // A CameraException from opening is rethrown unchecked and ends this
                            // attempt without a retry; a normal failure is instead found through
                            // cameraId below.
                            camera.open(cameraType);
                        }
                        catch (CameraException e)
                        {
                            throw new RuntimeException(e);
                        }

                        // A cameraId of -1 means no device camera matched cameraType, which the
                        // user sees as a camera failure rather than a crash.
                        if (baseCamera.cameraId != -1)
                        {
                            try
                            {
                                // A CameraException while enabling white balance or focus closes
                                // the camera, which the isOpen check below then reports as a
                                // failure.
                                if (camera.needsReopen())
                                {
                                    baseCamera.enableAutoWhiteBalance();
                                    baseCamera.enableAutoFocus();
                                }
                            }
                            catch (CameraException e)
                            {
                                baseCamera.close();
                            }

                            if (!baseCamera.isOpen())
                            {
                                showCameraFailure();
                            }
                            else
                            {
                                try
                                {
                                    // A preview that refuses to start leaves the camera open, so
                                    // it is closed before the failure is shown to keep the
                                    // not-open invariant for the next attempt.
                                    if (baseCamera.startPreview())
                                    {
                                        onPreviewStarted();
                                    }
                                    else
                                    {
                                        baseCamera.close();
                                        showCameraFailure();
                                    }
                                }
                                catch (CameraException e)
                                {
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                        else
                        {
                            // the camera could be not existing
                            showCameraFailure();
                        }
                    }
                }
            }
        }
    };

    /**
     * Creates the camera facade.
     * @param logger app logging
     * @param cameraControllerConfig camera controller configuration
     * @param converterFactory factory of the preview frames converter
     * @param toastManager toast manager for displaying toasts.
     * @param deviceRotation Device rotation in degrees, with values of 0, 90, 180 or 270.
     */
    public CameraController(@NonNull Logger logger,
                     @NonNull CameraControllerConfig cameraControllerConfig,
                     @NonNull ConversionThreadProvider converterFactory,
                     @NonNull ToastPresenter toastManager,
                     final int deviceRotation)
    {
        // The listener lock and both listeners are built before argument checks because they only
        // capture this and use no arguments.
        this.listenerLock = new Object();
        this.frameListener = new FrameListener()
        {
            public void onFrame(@NonNull PreviewDataBuffer imageData, @NonNull Object synchronizationMonitor)
            {
                // The non-null annotation is enforced here at runtime as well.
                if (imageData == null)
                {
                    throw new IllegalArgumentException("imageData cannot be null");
                }
                else
                {
                    // viewListener is read under listenerLock so a frame is handed to the same
                    // presenter it was read from.
                    synchronized (listenerLock)
                    {
                        PhotoTakingPresenter listener = viewListener;
                        if (listener != null)
                        {
                            listener.queuePreviewFrame(imageData, synchronizationMonitor);
                        }
                    }
                }
            }
        };

        this.surfaceListener = new SurfaceListener()
        {
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height)
            {
                logger.getClass();
                // Holders are compared by identity to tell the two surfaces apart; both surfaces
                // must be assigned before any callback arrives, because a null surface throws
                // here.
                if (previewSurface.getHolder() == holder)
                {
                    firstSurfaceReady = true;
                }
                else if (focusSurface.getHolder() == holder)
                {
                    secondSurfaceReady = true;
                }
            }

            public void surfaceCreated(@NonNull SurfaceHolder holder)
            {
                // readiness is only tracked in surfaceChanged and surfaceDestroyed
                logger.getClass();
            }

            public void surfaceDestroyed(@NonNull SurfaceHolder holder)
            {
                logger.getClass();
                // Clearing a flag blocks the starter until that surface reports surfaceChanged
                // again.
                if (previewSurface.getHolder() == holder)
                {
                    firstSurfaceReady = false;
                }
                else if (focusSurface.getHolder() == holder)
                {
                    secondSurfaceReady = false;
                }
            }
        };
        // Camera type 1 is the default until setCameraType chooses another.
        this.cameraType = 1;
        this.cameraLock = new Object();

        // validate arguments
        if (logger == null)
        {
            throw new IllegalArgumentException("logger be null");
        }
        if (converterFactory == null)
        {
            throw new IllegalArgumentException("converterFactory cannot be null");
        }
        if (toastManager == null)
        {
            throw new IllegalArgumentException("toastManager cannot be null");
        }
        // Only right-angle rotations are accepted, as stated for the parameter.
        if (deviceRotation != 0 && deviceRotation != 90 && deviceRotation != 180 &&
                deviceRotation != 270)
        {
            throw new IllegalArgumentException("deviceRotation invalid.");
        }

        // assign fields
        this.logger = logger;
        this.handler = new Handler();
        this.toastManager = toastManager;

        // initialize camera
        LegacyCameraController legacyCamera = new LegacyCameraController(
                cameraControllerConfig.logger, cameraControllerConfig.deviceInfoProvider,
                cameraControllerConfig.sizesProvider, deviceRotation);
        // -1 marks that no camera index has been selected yet.
        legacyCamera.cameraId = -1;
        this.camera = legacyCamera;

        // initialize converter with our camera lock
        this.converter = converterFactory.createHolder(cameraLock);

        BaseCameraController baseCamera = (BaseCameraController) this.camera;

        // assign ourselves as the picture callback listener
        baseCamera.pictureListener = this;

        // create the one-shot preview callback
        PreviewOwner previewOwner = new PreviewOwner(this);
        // The first preview frame goes through this one-shot callback, which sizes the frame
        // buffer and then moves delivery to the buffered callback.
        baseCamera.oneShotPreviewCallback = new PreviewFrameForwarder(previewOwner, baseCamera);

        // if the camera is already open, install the one-shot preview callback right away
        if (baseCamera.isOpen())
        {
            // With the camera already open, the one-shot callback is installed now and any
            // half-delivered buffered frame is dropped so that the one-shot pass allocates a fresh
            // one.
            baseCamera.camera.setOneShotPreviewCallback(baseCamera.oneShotPreviewCallback);

            BufferedPreviewCallback bufferedCallback = baseCamera.previewBufferCallback;
            if (bufferedCallback != null)
            {
                bufferedCallback.pendingFrame = null;
            }

            if (baseCamera.oneShotPreviewCallback != null)
            {
                baseCamera.logger.getClass();
            }
            else
            {
                baseCamera.logger.getClass();
            }
        }
    }

    /**
     * Gets flash modes available on the currently set device camera.
     * @return Bit flags of the supported flash modes (1 for off, 2 for on, 4 for auto) or -1 if
     * the available flash modes could not be retrieved.
     */
    public final int getFlashModes()
    {
        try
        {
            BaseCameraController baseCamera = (BaseCameraController) this.camera;
            // Reading parameters needs an open camera; this case ends up in the -1 result below.
            if (!baseCamera.isOpen())
            {
                throw new CameraException("Unable to get available flash states - camera is not open.");
            }

            List<String> supportedFlashModes =
                    baseCamera.camera.getParameters().getSupportedFlashModes();
            // A null list means the camera reports no flash modes, which gives 0 rather than -1.
            if (supportedFlashModes != null)
            {
                // Flags combine, for example off and auto give 1 | 4 = 5.
                int states = supportedFlashModes.contains("off") ? 1 : 0;
                if (supportedFlashModes.contains("on"))
                {
                    states |= 2;
                }
                if (supportedFlashModes.contains("auto"))
                {
                    return states | 4;
                }
                return states;
            }
            return 0;
        }
        catch (CameraException e)
        {
            this.logger.getClass();
            return -1;
        }
    }

    /**
     * Gets the preview size, if the preview is running
     * @return preview size if the preview is running, null otherwise
     */
    @Nullable
    public final ScreenSize getPreviewSize()
    {
        try
        {
            // Any CameraException, such as a preview that is not running, yields null instead.
            Camera.Size size = ((BaseCameraController) this.camera).getPreviewSize();
            return new ScreenSize(size.width, size.height);
        }
        catch (CameraException e)
        {
            return null;
        }
    }

    /**
     * This method will be called when the camera failed to open.
     */
    public final void showCameraFailure()
    {
        PhotoTakingPresenter tmp = this.viewListener;

        if (tmp != null)
        {
            tmp.toastPresenter.showToast(R.string.toast_camera_failed, true);

            tmp.analyticsTracker.trackCameraFailure();

            tmp.adManager.onDestroy(tmp.view);

            // pause the state
            synchronized (tmp.stateLock)
            {
                // The state is paused under stateLock, the same monitor onPreviewStarted takes to
                // resume it.
                tmp.currentState.onCameraErrorRequested();
            }

            tmp.view.getSceneView().requestRender();

            // The dialog is shown only once per reload request; the flag is cleared first so later
            // failures only toast.
            if (tmp.needsReload)
            {
                tmp.needsReload = false;
                final String title =
                        tmp.dataProvider.getTitle(R.string.camera_failed_dialog_title);
                final String message =
                        tmp.dataProvider.getTitle(R.string.camera_failed_dialog_message);
                final String positive1Title =
                        tmp.dataProvider.getTitle(R.string.camera_failed_dialog_positive_1);
                final String negativeTitle =
                        tmp.dataProvider.getTitle(R.string.camera_failed_dialog_negative);
                tmp.alertManager.createConfirmDialog(tmp.view.getContext(), message, title,
                        positive1Title, negativeTitle, tmp.cropClickListener);
            }
        }
    }

    /**
     * This method will be called when the preview starts.
     */
    public final void onPreviewStarted()
    {
        PhotoTakingPresenter tmp = this.viewListener;

        if (tmp != null)
        {
            // the preview has been started, no reload is needed anymore
            tmp.needsReload = false;

            // correctly update the flash state
            synchronized (tmp.scene)
            {
                // Called on the main thread after startPreview, so the camera should be open and
                // -1 is treated as a broken invariant.
                int states = ((CameraController) tmp.cameraPreviewManager).getFlashModes();

                if (states == -1)
                {
                    throw new RuntimeException("When the camera preview is started, it has to be " +
                            "possible to retrieve available flash states.");
                }

                // update the controls flash status
                FlashControl flashControl = tmp.scene.getControls().getFlashControl();
                flashControl.setFlashState(states);
                // The stored selection is applied only when the flash button is enabled, because a
                // camera without flash would reject it.
                if (flashControl.getButton(9).enabled)
                {
                    // the flash modes button is enabled, try to set the selected flash state
                    if (!((CameraController) tmp.cameraPreviewManager)
                            .setFlashState(flashControl.getFlashState()))
                    {
                        throw new RuntimeException("When the camera preview is started, it has " +
                                "to be possible to set flash state.");
                    }
                }
            }

            // resume the state
            synchronized (tmp.stateLock)
            {
                tmp.currentState.onPhotoPreviewRequested();
            }

            tmp.view.getSceneView().requestRender();

            // start counting events
            if (tmp.eventCounter.running)
            {
                throw new IllegalStateException("Unable to start the events counter - it is " +
                        "already running.");
            }
            tmp.eventCounter.startTime = SystemClock.uptimeMillis();
            tmp.eventCounter.eventCount = 0L;
            tmp.eventCounter.running = true;

            tmp.analyticsTracker.trackPreviewStart(
                    ((CameraController) tmp.cameraPreviewManager).getPreviewSize(),
                    ((CameraController) tmp.cameraPreviewManager).getPreviewFormat());

            // the controls introduction is shown only once
            if (tmp.applicationSharedPreferencesProvider.getInt("window_controls_shown", 0) == 0)
            {
                tmp.applicationSharedPreferencesProvider.putInt("window_controls_shown", 1);

                final String title =
                        tmp.dataProvider.getTitle(R.string.message_controls_title);
                final String message =
                        tmp.dataProvider.getTitle(R.string.message_controls_message);

                tmp.alertManager.showMessage(tmp.view.getContext(),
                        R.drawable.help, title, message);
            }
        }
    }

    /**
     * Gets the format of the preview images.
     * @return The preview image format or ImageFormat.UNKNOWN if it could not be retrieved.
     */
    public final int getPreviewFormat()
    {
        try
        {
            return ((BaseCameraController) this.camera).getPreviewFormat();
        }
        catch (CameraException e)
        {
            // Callers treat UNKNOWN as an unavailable format, so exceptions do not propagate.
            return ImageFormat.UNKNOWN;
        }
    }

    /**
     * Sets the flash state.
     * @param flashState new flash state
     * @return True if the flash state was set or false if it could not be set.
     */
    public final boolean setFlashState(int flashState)
    {
        try
        {
            ((BaseCameraController) this.camera).setFlashState(flashState);
            return true;
        }
        catch (CameraException e)
        {
            this.logger.getClass();
            return false;
        }
    }

    /**
     * Sets new camera type and restarts the camera.
     * @param type Camera type to use, 1 or 2.
     */
    public final void setCameraType(int type)
    {
        // Only types 1 and 2 exist; anything else is rejected before the camera is touched.
        if (type == 1 || type == 2)
        {
            this.logger.getClass();
            this.closeCamera();

            this.cameraType = type;
            // Any pending start is removed first so that only one starter is queued and it opens
            // with the new type.
            this.handler.removeCallbacks(this.startRunnable);
            this.handler.postDelayed(this.startRunnable, 200);
        }
        else
        {
            throw new IllegalArgumentException("Camera type '" + type + "' is not supported");
        }
    }

    /**
     * Takes a picture that is turned to the given output orientation.
     */
    public final void takePicture(int outputOrientation) throws CameraException
    {
        ((BaseCameraController) this.camera).takePicture(outputOrientation);
    }

    /**
     * Starts the camera's auto focus.
     */
    public final void setFocusArea() throws CameraException
    {
        ((BaseCameraController) this.camera).startAutoFocus();
    }

    /**
     * Sets the presenter that receives the camera's frames and events.
     */
    public final void setViewInterface(@Nullable PhotoTakingPresenter listener)
    {
        synchronized (this.listenerLock)
        {
            this.viewListener = listener;
        }
    }

    /**
     * Hands a delivered preview frame buffer back to the camera; a buffer of an earlier preview
     * session is dropped, since the new session allocates its own.
     * @param buffer Preview frame buffer.
     */
    public final void requeuePreviewDataBuffer(@NonNull PreviewDataBuffer buffer)
    {
        BaseCameraController baseCamera = (BaseCameraController) this.camera;
        if (baseCamera.previewRunning && baseCamera.previewBufferCallback != null
                && baseCamera.previewSessionId == buffer.sessionId)
        {
            try
            {
                baseCamera.addPreviewDataBuffer(buffer);
            }
            catch (CameraException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Stops the camera: the pending start is removed, the running preview session is reported,
     * the camera is closed and the conversion thread ends.
     */
    public final void pause()
    {
        this.handler.removeCallbacks(this.startRunnable);
        this.closeCamera();
        this.converter.stop();
    }

    /**
     * Closes the camera and reports the preview session that was running, if any.
     */
    private void closeCamera()
    {
        BaseCameraController baseCamera = (BaseCameraController) this.camera;
        boolean wasPreviewRunning = baseCamera.previewRunning;
        ScreenSize previewSize = null;
        int previewFormat = ImageFormat.UNKNOWN;

        // Size and format are captured before closing, because they cannot be read once the
        // camera is closed, and they are needed for the stop event.
        if (wasPreviewRunning)
        {
            previewSize = this.getPreviewSize();
            previewFormat = this.getPreviewFormat();
        }

        baseCamera.close();

        if (wasPreviewRunning)
        {
            PhotoTakingPresenter listener = this.viewListener;
            if (listener != null)
            {
                listener.logPreviewSession();
                listener.analyticsTracker.trackPreviewStop(previewSize,
                        previewFormat, listener.eventCounter.stop());
            }
        }
    }

    @Override
    public final void onJpegData(@NonNull byte[] jpegData)
    {
        // The non-null annotation is enforced at runtime.
        if (jpegData == null)
        {
            throw new IllegalArgumentException("jpegData cannot be null.");
        }

        PhotoTakingPresenter listener = this.viewListener;
        if (listener != null)
        {
            listener.onJpegData(jpegData);
        }
    }

    @Override
    public final void onShutter()
    {
        PhotoTakingPresenter listener = this.viewListener;
        if (listener != null)
        {
            listener.onShutter();
        }
    }

    /**
     * Listener of camera preview surface state change events.
     */
    public abstract static class SurfaceListener implements SurfaceHolder.Callback
    {
    }

    /**
     * Listener of new preview frame arrival events.
     */
    public abstract static class FrameListener
    {
        /**
         * This method will be called when the new preview frame is available.
         * @param imageData Preview frame image data.
         * @param synchronizationMonitor Buffer synchronization monitor.
         */
        public abstract void onFrame(
                @NonNull PreviewDataBuffer imageData, @NonNull Object synchronizationMonitor);
    }

    /**
     * Runnable starting the camera.
     */
    public abstract static class CameraStarter implements Runnable
    {
    }

    /**
     * Owner of the one-shot preview callback, pointing back to the camera controller.
     */
    public static final class PreviewOwner
    {
        /**
         * The owning camera controller.
         */
        public final CameraController cameraController;

        /**
         * Constructs new owner object.
         * @param cameraController the owning camera controller.
         */
        PreviewOwner(@NonNull CameraController cameraController)
        {
            this.cameraController = cameraController;
        }
    }
}

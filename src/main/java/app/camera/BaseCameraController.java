package app.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.DeviceInfo;
import app.photo.presenter.ScreenSize;
import logging.Logger;
import image.PreviewDataBuffer;
import com.evdenor.corelibrary.camera.CameraException;

import java.io.IOException;
import java.util.List;

/**
 * Base {@link app.camera.CameraDevice} implementation containing functionality that is common for outer implementations.
 */
public abstract class BaseCameraController implements CameraDevice {
    /**
     * Capture state: no picture capturing is in progress.
     */
    private static final int CAPTURE_STATE_NOT_CAPTURING = 1;
    /**
     * Capture state: the picture is being captured.
     */
    private static final int CAPTURE_STATE_CAPTURING = 2;
    /**
     * Capture state: auto focusing runs before the picture is captured.
     */
    private static final int CAPTURE_STATE_AUTOFOCUSING = 3;
    /**
     * Capture state: the picture was captured.
     */
    private static final int CAPTURE_STATE_CAPTURED = 4;
    /**
     * Value of {@link #facing} for the back camera.
     */
    protected static final int CAMERA_FACING_BACK = 1;
    /**
     * Value of {@link #facing} for the front camera.
     */
    protected static final int CAMERA_FACING_FRONT = 2;
    /**
     * Allowed preview formats, sorted by preference.
     */
    @NonNull
    public final int[] previewFormats = {ImageFormat.RGB_565, ImageFormat.NV21 /* Required by the {@link Camera} class. */};
    /**
     * Logger instance.
     */
    @NonNull
    public final Logger logger;
    /**
     * Current device rotation in degrees. One of the values 0, 90, 180 and 270.
     */
    public final int deviceRotation;
    /**
     * Current device information provider.
     */
    @NonNull
    public final DeviceInfo deviceInfoProvider;
    /**
     * Provider for the list of optimal preview sizes.
     */
    @NonNull
    public final SizeChooser sizesProvider;
    /**
     * Opened camera instance or null if camera is not open.
     */
    @Nullable
    public Camera camera = null;
    /**
     * Identifier of the activated camera, or -1 if no camera is activated.
     */
    public int cameraId = -1;
    /**
     * Facing of the activated camera (either {@link #CAMERA_FACING_BACK} or {@link #CAMERA_FACING_FRONT}),
     * or -1 if no camera is activated.
     */
    public int facing = -1;
    /**
     * Preview surface used for the back camera.
     */
    @Nullable
    public SurfaceHolder backSurfaceHolder;
    /**
     * Preview surface used for the front camera.
     */
    @Nullable
    public SurfaceHolder frontSurfaceHolder;
    /**
     * Preview buffer callback used during camera preview.
     */
    @Nullable
    public BufferedPreviewCallback previewBufferCallback;
    /**
     * One-shot preview callback set on the camera after it is opened.
     */
    @Nullable
    public PreviewFrameForwarder oneShotPreviewCallback;
    /**
     * Listener notified about captured JPEG data and about failed picture captures.
     */
    @NonNull
    public JpegListener pictureListener = new NoOpCaptureListener();
    /**
     * ID of the currently running preview session. If no session is running then the value is 0
     * (this value is never used as valid ID for running session).
     */
    public int previewSessionId = 0;
    /**
     * Counter incremented on camera preview session started. Next session will have the value of this field as the value of its session ID.
     * The first session ID equals to 1 since the value 0 is used as the value of {@link #previewSessionId} field when session is not running.
     */
    public int sessionCounter = 1;
    /**
     * True if the camera preview is currently running, otherwise false.
     */
    public boolean previewRunning = false;
    /**
     * Rotation applied to captured pictures, expressed in degrees. Valid values are 0, 90, 180 and 270.
     */
    public int pictureRotation;
    /**
     * Auto focus timeout handler.
     */
    @NonNull
    public final Handler handler = new Handler();
    /**
     * Starts auto focusing if the preview is running and the auto focus mode is active.
     * It is either posted with a delay or posted manually when a new auto focus is requested.
     */
    @NonNull
    public final Runnable autoFocusTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (previewRunning && getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    camera.autoFocus(autoFocusCallback);
                    autoFocusInProgress = true;
                }
            } catch (RuntimeException e) {
                // Auto focusing failed; a pending picture capture is reported as failed.
                if (captureState == CAPTURE_STATE_AUTOFOCUSING) {
                    captureState = CAPTURE_STATE_NOT_CAPTURING;
                    pictureListener.onShutter();
                }
            } catch (CameraException e) {
                throw new RuntimeException(e); // rethrow
            }
        }
    };
    /**
     * This callback is invoked by the auto focus procedure.
     */
    @NonNull
    public final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera focusedCamera) {
            // The flag is cleared first so that startPictureCapture and later startAutoFocus or
            // takePicture calls see no focusing in progress. A pending capture starts whatever the
            // value of success.
            autoFocusInProgress = false;
            if (previewRunning) {
                if (captureState == CAPTURE_STATE_AUTOFOCUSING) {
                    startPictureCapture();
                }

                // This is also true when startPictureCapture just failed and reset the state, so
                // the periodic auto focus cycle resumes after a failed capture. After a successful
                // start the state is CAPTURING and nothing is rescheduled.
                if (captureState == CAPTURE_STATE_NOT_CAPTURING) {
                    try {
                        if (getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            handler.postDelayed(autoFocusTimeoutRunnable, 15000L);
                        }
                    } catch (CameraException e) {
                        throw new RuntimeException(e); // rethrow
                    }
                }
            }
        }
    };
    /**
     * True if auto focusing is currently in progress, otherwise false. It is not possible to start new auto focusing procedure when this field
     * is true.
     */
    public boolean autoFocusInProgress = false;
    /**
     * Active camera picture capturing process state. The value of this field equals to one of the capturing process state constants.
     */
    public int captureState = CAPTURE_STATE_NOT_CAPTURING;
    /**
     * Callback invoked after picture capturing is completed.
     */
    @NonNull
    public final Camera.PictureCallback pictureCallback = (data, camera) -> {
        // close() may have released the camera before the JPEG arrives. In that case the data is
        // dropped and the state is left as close() set it.
        if (isOpen()) {
            // In this class only close() returns the state from CAPTURED to NOT_CAPTURING. Until
            // then takePicture and startAutoFocus throw.
            captureState = CAPTURE_STATE_CAPTURED;
            pictureListener.onJpegData(data);
        }
    };
    /**
     * Preview callback set and reset on the camera right before the picture capture.
     */
    @NonNull
    public final NoOpPreviewCallback previewCallback = new NoOpPreviewCallback();

    /**
     * Creates a new instance of BaseCameraController.
     *
     * @param logger             Logger instance.
     * @param deviceInfoProvider Device information provider.
     * @param sizesProvider      Provider for the list of optimal preview sizes.
     * @param deviceRotation     Current device rotation in degrees. One of the values 0, 90, 180 and 270.
     */
    public BaseCameraController(@NonNull final Logger logger, final @NonNull DeviceInfo deviceInfoProvider,
                                final @NonNull SizeChooser sizesProvider, final int deviceRotation) {
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }

        if (deviceInfoProvider == null) {
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
        }

        if (sizesProvider == null) {
            throw new IllegalArgumentException("sizesProvider cannot be null.");
        }

        // Only these four values are accepted, which keeps the modulo-360 rotation formulas within
        // 0..359.
        if (deviceRotation != 0 && deviceRotation != 90 && deviceRotation != 180 && deviceRotation != 270) {
            throw new IllegalArgumentException("deviceRotation invalid.");
        }

        this.logger = logger;
        this.deviceInfoProvider = deviceInfoProvider;
        this.sizesProvider = sizesProvider;
        this.deviceRotation = deviceRotation;
    }


    public final boolean isOpen() {
        return camera != null;
    }

    public final void close() {
        if (camera != null) {
            // Frame callbacks are detached before the preview stops, so no frame reaches a
            // listener during teardown.
            camera.setOneShotPreviewCallback(null);
            camera.setPreviewCallbackWithBuffer(null);
            previewBufferCallback = null;

            if (previewRunning) {
                if (isOpen()) {
                    // Focusing is cancelled and the pending runnable removed before stopPreview.
                    // Otherwise the runnable could call autoFocus on a stopped or released camera.
                    if (autoFocusInProgress) {
                        camera.cancelAutoFocus();
                        autoFocusInProgress = false;
                    }

                    handler.removeCallbacks(autoFocusTimeoutRunnable); // The autofocus timeout is no longer needed.
                }

                camera.stopPreview();
                previewRunning = false;
                // 0 marks "no session", so a stale session ID never matches a later session.
                previewSessionId = 0;
            }

            try {
                camera.setPreviewDisplay(null);
            } catch (IOException e) {
                throw new RuntimeException("Resetting camera preview display error.", e);
            }

            // If picture capturing is in progress, then give the camera a little bit of time before releasing it.
            if (captureState == CAPTURE_STATE_CAPTURING) {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }

            captureState = CAPTURE_STATE_NOT_CAPTURING;
            camera.release();
            // Clearing the field makes isOpen() false, which pictureCallback checks before
            // delivering data.
            camera = null;
        }
    }

    public final boolean enableAutoFocus() throws CameraException {
        if (isOpen()) {
            final Camera.Parameters cameraParameters = camera.getParameters();
            final List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
            // If the mode is already auto, nothing is scheduled here; startPreview schedules the
            // first run in that case.
            if (cameraParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                return true;
            } else if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(cameraParameters);
                if (previewRunning) {
                    handler.postDelayed(autoFocusTimeoutRunnable, 1000L);
                }

                return true;
            }

            return false;
        }

        throw new CameraException("Unable to set auto focus mode - camera is not open.");
    }

    public final boolean enableAutoWhiteBalance() throws CameraException {
        if (isOpen()) {
            final Camera.Parameters cameraParameters = camera.getParameters();
            final String currentWhiteBalance = cameraParameters.getWhiteBalance();
            // The current white balance may be null.
            if (currentWhiteBalance == null) {
                return false;
            }

            if (currentWhiteBalance.equals(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                return true;
            } else {
                if (cameraParameters.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                    cameraParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                    camera.setParameters(cameraParameters);
                    return true;
                }
            }

            return false;
        }

        throw new CameraException("Unable to set white balance - camera is not open.");
    }

    public final void setFlashState(final int flashState) throws CameraException {
        if (isOpen()) {
            final String flashMode;
            // Only 1, 2 and 4 are accepted. Any other value, including 3, throws before the camera
            // parameters are read.
            switch (flashState) {
                case 1: {
                    flashMode = Camera.Parameters.FLASH_MODE_OFF;
                    break;
                }
                case 2: {
                    flashMode = Camera.Parameters.FLASH_MODE_ON;
                    break;
                }
                case 4: {
                    flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                    break;
                }
                default: {
                    throw new IllegalArgumentException("flashState '" + flashState + "' is not valid.");
                }
            }

            final Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        } else {
            throw new CameraException("Unable to set flash state - camera is not open.");
        }
    }

    public final void setPreviewCallback(@NonNull final CameraController frameListener) throws CameraException {
        if (isOpen()) {
            PreviewDataBuffer bufferedFrame = null;
            // The pending frame is carried over to the new callback, so a buffer already queued
            // with the camera stays tracked. Without this, addPreviewDataBuffer would accept a
            // second buffer while the first is still queued.
            if (previewBufferCallback != null) {
                bufferedFrame = previewBufferCallback.pendingFrame;
            }

            previewBufferCallback = new BufferedPreviewCallback(frameListener, this);
            previewBufferCallback.pendingFrame = bufferedFrame;
            camera.setPreviewCallbackWithBuffer(previewBufferCallback);
        } else {
            throw new CameraException("Unable to set preview callback - camera is not open.");
        }
    }

    @SuppressWarnings("Since15")
    public final void addPreviewDataBuffer(@NonNull final PreviewDataBuffer buffer) throws CameraException {
        if (isOpen()) {
            if (buffer == null) {
                throw new IllegalArgumentException("buffer cannot be null.");
            }

            // Only one buffer may be outstanding at a time. A callback must have been set first,
            // because the buffer is recorded on it before it is queued with the camera.
            if (previewBufferCallback != null) {
                if (previewBufferCallback.pendingFrame == null) {
                    previewBufferCallback.pendingFrame = buffer;
                    camera.addCallbackBuffer(buffer.data);
                } else {
                    throw new CameraException("Unable to set preview data buffer - preview data buffer already set.");
                }
            } else {
                throw new CameraException("Unable to set preview data buffer - camera preview callback is not set.");
            }
        } else {
            throw new CameraException("Unable to add preview data buffer - camera is not open.");
        }
    }

    public final boolean startAutoFocus() throws CameraException {
        if (!previewRunning) {
            throw new CameraException("Unable to start the auto focusing - camera preview not running.");
        }

        // CAPTURED also blocks auto focusing until the camera is closed.
        if (captureState != CAPTURE_STATE_NOT_CAPTURING) {
            throw new CameraException("Unable to start autofocus - picture taking was already started.");
        }

        if (getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
            if (!autoFocusInProgress) {
                // The delayed run is removed before posting so focusing restarts now instead of
                // running twice.
                handler.removeCallbacks(autoFocusTimeoutRunnable);
                handler.post(autoFocusTimeoutRunnable);
                return true;
            }

            return false;
        }

        return false;
    }

    public final boolean startPreview() throws CameraException {
        if (!isOpen()) {
            throw new CameraException("Unable to start camera preview - camera is not open.");
        }

        if (previewRunning) {
            throw new CameraException("Unable to start camera preview - preview already running.");
        }

        final Camera.Parameters cameraParameters = camera.getParameters();
        final int cameraPreviewFormat = cameraParameters.getPreviewFormat();
        final List<Integer> supportedPreviewFormats = cameraParameters.getSupportedPreviewFormats();
        // Formats are tried in previewFormats order: RGB_565 first, then NV21. The format is
        // changed only when it differs from the current one and is supported.
        for (final int preferredPreviewFormat : previewFormats) {
            // Detect whether we should set format or not.
            if (cameraPreviewFormat != preferredPreviewFormat) {
                if (!supportedPreviewFormats.contains(preferredPreviewFormat)) { // This preview format is not in the supported list.
                    continue;
                }

                cameraParameters.setPreviewFormat(preferredPreviewFormat);
            }

            // Set preview size.
            final ScreenSize screenSize = deviceInfoProvider.getScreenSizeForRotation(deviceRotation);
            final List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
            final List<Camera.Size> supportedPictureSizes = cameraParameters.getSupportedPictureSizes();
            final int previewRotation = findOptimalIndex(screenSize.width, screenSize.height, supportedPreviewSizes);
            final Camera.Size previewSize = this.sizesProvider.chooseOptimalSize(
                    supportedPreviewSizes, supportedPictureSizes, deviceRotation, previewRotation);

            // A null size ends the loop and the method returns false without trying the remaining
            // formats.
            if (previewSize != null) {
                cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
                // The parameters are applied before startPreview. If startPreview throws, false is
                // returned with these parameters left on the camera and no other format tried.
                camera.setParameters(cameraParameters);

                // Start preview.
                try {
                    camera.startPreview();
                } catch (RuntimeException e) {
                    return false;
                }

                previewRunning = true;
                // The first session gets ID 1, because 0 means that no session is running.
                previewSessionId = sessionCounter++;

                if (getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    // The first auto focus runs 1 second after the preview starts. Each completed
                    // focus then reschedules the next one 15 seconds later.
                    handler.postDelayed(autoFocusTimeoutRunnable, 1000L);
                }

                return true;
            } else { // If preview size does not exist, then stop trying other preview formats.
                break;
            }
        }

        return false;
    }

    public final void takePicture(final int outputOrientation) throws CameraException {
        if (!previewRunning) {
            throw new CameraException("Unable to take picture - camera preview not running.");
        }

        if (captureState != CAPTURE_STATE_NOT_CAPTURING) {
            throw new CameraException("Unable to take picture - picture taking process already running.");
        }

        // Calculate output orientation and output rotation values.
        final int roundedOrientation = (outputOrientation + 45) / 90 * 90;
        final Camera.Parameters cameraParameters = camera.getParameters();
        final ScreenSize screenSize = deviceInfoProvider.getScreenSizeForRotation(deviceRotation);
        final int previewRotation = findOptimalIndex(screenSize.width, screenSize.height, cameraParameters.getSupportedPreviewSizes());
        // Worked example: outputOrientation 100 rounds to (100 + 45) / 90 * 90 = 90 and 44 rounds
        // to 0. Values of 315 or more round to 360, and the "% 360" below folds that back. With
        // previewRotation 90 and a rounded orientation of 90, the front camera gives (90 - 90 +
        // 360) % 360 = 0 and the back camera gives 180.
        if (facing == CAMERA_FACING_FRONT) {
            pictureRotation = (previewRotation - roundedOrientation + 360) % 360;
        } else {
            pictureRotation = (previewRotation + roundedOrientation) % 360;
        }

        // With auto focus, the capture is deferred to autoFocusCallback. If focusing is already
        // running, only the state is set and that focus's completion starts the capture.
        if (getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
            captureState = CAPTURE_STATE_AUTOFOCUSING;
            if (!autoFocusInProgress) {
                handler.removeCallbacks(autoFocusTimeoutRunnable);
                handler.post(autoFocusTimeoutRunnable);
            }

        } else {
            startPictureCapture();
        }
    }

    /**
     * Returns string representing current active camera focus mode.
     *
     * @return Camera focus mode.
     * @throws CameraException If the camera is not open.
     */
    @NonNull
    public final String getFocusMode() throws CameraException {
        final Camera cameraInstance = camera;
        if (isOpen()) {
            return cameraInstance.getParameters().getFocusMode();
        }

        throw new CameraException("Unable to get auto focus mode - camera is not open.");
    }

    /**
     * Returns image format currently used by the camera.
     *
     * @return Image format currently used by the camera.
     * @throws CameraException If the camera is not open.
     */
    public final int getPreviewFormat() throws CameraException {
        if (isOpen()) {
            return camera.getParameters().getPreviewFormat();
        } else {
            throw new CameraException("Unable to get preview format - camera is not open.");
        }
    }

    /**
     * Returns the rotation of the camera preview relative to the device rotation, expressed in degrees.
     *
     * @return Preview display orientation.
     * @throws IllegalStateException If the camera is not open.
     */
    public final int getDisplayOrientation() {
        if (!isOpen()) {
            throw new IllegalStateException("Camera not open.");
        }

        final ScreenSize screenSize = deviceInfoProvider.getScreenSizeForRotation(deviceRotation);
        final List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
        final int previewRotation = findOptimalIndex(screenSize.width, screenSize.height, supportedPreviewSizes);
        if (facing == CAMERA_FACING_FRONT) {
            // The front camera preview is mirrored.
            return (360 - (previewRotation + deviceRotation) % 360) % 360;
        }

        return (previewRotation - deviceRotation + 360) % 360;
    }

    /**
     * Get dimensions of image currently chosen by the camera for preview.
     *
     * @return Dimensions of image currently chosen by the camera for preview.
     * @throws CameraException If the camera is not open.
     */
    public final Camera.Size getPreviewSize() throws CameraException {
        if (isOpen()) {
            return camera.getParameters().getPreviewSize();
        } else {
            throw new CameraException("Unable to get preview size - camera is not open.");
        }
    }

    /**
     * Captures picture from camera preview.
     *
     * @return True if picture taking procedure was started successfully.
     */
    public final boolean startPictureCapture() {
        final Camera.Parameters cameraParameters = camera.getParameters();
        final Camera.Size previewSize = cameraParameters.getPreviewSize();
        // The picture size is the supported size closest to the current preview size, and JPEG
        // must be among the supported picture formats. If either is missing, the capture is
        // reported as failed below.
        final Camera.Size pictureSize = sizesProvider.findClosestSize(previewSize, cameraParameters.getSupportedPictureSizes());
        final List<Integer> pictureFormats = cameraParameters.getSupportedPictureFormats();
        Integer pictureFormat = null;
        for (int i = 0, c = pictureFormats.size(); i < c; ++i) {
            if (pictureFormats.get(i) == ImageFormat.JPEG) {
                pictureFormat = pictureFormats.get(i);
                break;
            }
        }

        if (pictureSize != null) {
            if (pictureFormat != null) {
                captureState = CAPTURE_STATE_CAPTURING;

                // Remove the preview callbacks before the picture capture.
                camera.setOneShotPreviewCallback(null);
                camera.setPreviewCallbackWithBuffer(null);
                // With the buffer callback dropped, addPreviewDataBuffer throws until
                // setPreviewCallback is called again, and any pending frame is no longer tracked
                // here.
                previewBufferCallback = null;
                camera.setPreviewCallback(previewCallback);
                camera.setPreviewCallback(null);
                cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
                cameraParameters.setPictureFormat(pictureFormat);
                // pictureRotation is the value computed by takePicture for this capture.
                cameraParameters.setRotation(pictureRotation);
                camera.setParameters(cameraParameters);
                if (isOpen()) {
                    // Focusing is cancelled and the timeout removed, so no autoFocus call reaches
                    // the camera while the picture is taken.
                    if (autoFocusInProgress) {
                        camera.cancelAutoFocus();
                        autoFocusInProgress = false;
                    }

                    handler.removeCallbacks(autoFocusTimeoutRunnable); // The autofocus timeout is no longer needed.
                }

                camera.takePicture(null, null, pictureCallback);
                return true;
            }
        }

        // Failure path: the state returns to NOT_CAPTURING and the listener gets onShutter,
        // matching the failure handling in autoFocusTimeoutRunnable.
        captureState = CAPTURE_STATE_NOT_CAPTURING;
        pictureListener.onShutter();
        return false;
    }
}

/*
 * Selects and opens a legacy (API v1) camera for the shared base controller. open(flags) only
 * scans the cameras, then stores the id, facing and sensor orientation of the first one that
 * matches, without opening a device. needsReopen then opens that stored id and attaches the back
 * or front preview surface that matches the stored facing, so open must be called first.
 * findOptimalIndex hands the sensor orientation to the base class, which uses it as the preview
 * rotation when it works out the display orientation, the picture rotation and the preview size.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import app.device.DeviceInfo;
import logging.Logger;
import com.evdenor.corelibrary.camera.CameraException;

import java.io.IOException;
import java.util.List;

/**
 * {@link app.camera.CameraDevice} implementation for legacy devices capable of camera API V1.
 */
public final class LegacyCameraController extends BaseCameraController {
    /**
     * Facing flag requesting the back camera.
     */
    private static final int FACING_FLAG_BACK = 1;
    /**
     * Facing flag requesting the front camera.
     */
    private static final int FACING_FLAG_FRONT = 2;
    /**
     * Orientation of the activated camera sensor expressed in degrees.
     * It is set to -1 if no camera matched the requested facing flags.
     */
    public int cameraOrientation;

    /**
     * Creates a new instance of LegacyCameraController.
     *
     * @param logger             Logger instance.
     * @param deviceInfoProvider Device information provider.
     * @param sizesProvider      Provider for the list of optimal preview sizes.
     * @param deviceRotation     Current device rotation in degrees. One of the values 0, 90, 180 and 270.
     */
    public LegacyCameraController(final @NonNull Logger logger, final @NonNull DeviceInfo deviceInfoProvider,
                                  final @NonNull SizeChooser sizesProvider, final int deviceRotation) {
        super(logger, deviceInfoProvider, sizesProvider, deviceRotation);
    }

    @Override
    @SuppressLint("NewApi")
    public final boolean needsReopen() throws CameraException {
        // Stays false when Camera.open throws a RuntimeException; control then falls through to
        // the final return false.
        boolean openSuccess = false;
        if (!isOpen()) {
            if (this.cameraId != -1) {
                try {
                    camera = Camera.open(cameraId);
                    openSuccess = true;
                } catch (RuntimeException e) {
                    // The camera cannot be opened.
                }

                if (openSuccess && camera != null) {
                    SurfaceHolder surfaceHolder = null;
                    // facing was set by open; if it is -1, neither holder is chosen and the
                    // exception below is thrown.
                    if (this.facing == CAMERA_FACING_BACK) {
                        surfaceHolder = backSurfaceHolder;
                    } else if (this.facing == CAMERA_FACING_FRONT) {
                        surfaceHolder = frontSurfaceHolder;
                    }

                    // When this exception is thrown, camera still holds the newly opened instance,
                    // so isOpen() returns true afterwards.
                    if (surfaceHolder == null) {
                        // The case when we attempt to open camera but the preview surface is not ready.
                        throw new CameraException("Error after camera opening - camera preview surface is not available.");
                    } else {
                        try {
                            camera.setPreviewDisplay(surfaceHolder);
                        } catch (IOException | RuntimeException e) {
                            throw new CameraException("Unable to set provided preview display for the camera.", e);
                        }

                        // Restore the one-shot preview callback.
                        if (oneShotPreviewCallback != null) {
                            // A freshly opened Camera has no callbacks, so the stored one-shot
                            // callback is set again on each reopen.
                            camera.setOneShotPreviewCallback(oneShotPreviewCallback);
                        }

                        return true;
                    }
                }
            } else {
                throw new CameraException("Unable to open camera - camera has to be activated first.");
            }
        } else {
            throw new CameraException("Unable to open camera - camera instance already open.");
        }

        // Reached only when opening failed, so the caller can tell a failure apart from the
        // exceptions above.
        return false;
    }

    @Override
    public final boolean open(int facingFlags) throws CameraException {
        if (!isOpen()) {
            // facingFlags is a bitmask. The first camera in id order that matches any requested
            // bit wins. For example, with camera 0 on the back and camera 1 on the front, flags 3
            // give id 0, while flags 2 give id 1.
            final boolean requestFrontCamera = (facingFlags & FACING_FLAG_FRONT) == FACING_FLAG_FRONT;
            final boolean requestBackCamera = (facingFlags & FACING_FLAG_BACK) == FACING_FLAG_BACK;
            final int numberOfCameras = Camera.getNumberOfCameras();
            final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int currentCameraId = 0; currentCameraId < numberOfCameras; currentCameraId++) {
                Camera.getCameraInfo(currentCameraId, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && requestFrontCamera) {
                    cameraId = currentCameraId;
                    this.facing = CAMERA_FACING_FRONT;
                    cameraOrientation = cameraInfo.orientation;
                    return true;
                } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && requestBackCamera) {
                    cameraId = currentCameraId;
                    this.facing = CAMERA_FACING_BACK;
                    cameraOrientation = cameraInfo.orientation;
                    return true;
                }
            }

            // With no match, all three fields are reset to -1, so a later needsReopen throws
            // instead of opening a stale id.
            cameraId = -1;
            this.facing = -1;
            cameraOrientation = -1;
            return false;
        }

        throw new CameraException("Unable to activate camera - camera instance already open.");
    }

    @Override
    @SuppressLint("NewApi")
    public final int getCameraIdFor(final int facingFlags) {
        final boolean requestFrontCamera = (facingFlags & FACING_FLAG_FRONT) == FACING_FLAG_FRONT;
        final boolean requestBackCamera = (facingFlags & FACING_FLAG_BACK) == FACING_FLAG_BACK;
        final int numberOfCameras = Camera.getNumberOfCameras();
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Counts the matching cameras and does not return an id. With one back and one front
        // camera, flags 3 give 2, flags 1 give 1, and no match gives 0.
        int freeCameraId = 0;
        for (int currentCameraId = 0; currentCameraId < numberOfCameras; currentCameraId++) {
            Camera.getCameraInfo(currentCameraId, cameraInfo);
            if ((cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && requestFrontCamera)
                    || (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && requestBackCamera)) {
                freeCameraId = freeCameraId + 1;
            }
        }

        return freeCameraId;
    }

    @Override
    public final int findOptimalIndex(int width, int height, List<Camera.Size> supportedPreviewSizes) {
        // The size arguments are ignored. The result is -1 until open finds a camera, and
        // CameraSizeSelector.chooseOptimalSize rejects any value other than 0, 90, 180 or 270 with
        // an IllegalArgumentException.
        return cameraOrientation;
    }
}

package app.camera;

import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.evdenor.corelibrary.camera.CameraException;

import java.util.List;

/**
 * Abstraction of the physical camera device.
 */
public interface CameraDevice
{
    /**
     * Finds the index of the supported size that best matches the given picture size.
     * @param pictureWidth Desired picture width.
     * @param pictureHeight Desired picture height.
     * @param supportedSizes List of supported sizes.
     * @return The optimal size index.
     */
    int findOptimalIndex(int pictureWidth, int pictureHeight,
                         @NonNull List<Camera.Size> supportedSizes);

    /**
     * Finds the device camera id for the provided camera type.
     * @param cameraId Camera type.
     * @return The device camera id.
     */
    int getCameraIdFor(int cameraId);

    /**
     * Attempts to open the camera.
     * @param cameraId Type of the camera to open.
     * @return Result of the open attempt.
     * @throws CameraException Exception in case of camera failure.
     */
    boolean open(int cameraId) throws CameraException;

    /**
     * Checks whether the camera needs to be re-opened.
     * @return True if the camera should be re-opened, false otherwise.
     * @throws CameraException Exception in case of camera failure.
     */
    boolean needsReopen() throws CameraException;
}

package app.camera;

import androidx.annotation.NonNull;

/**
 * Interface for listening to camera shutter and JPEG picture data.
 */
public interface JpegListener
{
    /**
     * This method will be called on the camera shutter.
     */
    void onShutter();

    /**
     * This method will be called when we receive JPEG picture data.
     * @param jpegData JPEG picture data.
     */
    void onJpegData(@NonNull byte[] jpegData);
}

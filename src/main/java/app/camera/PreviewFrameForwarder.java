package app.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.evdenor.corelibrary.camera.CameraException;

import image.PreviewDataBuffer;

/**
 * One-shot preview callback that allocates the preview frame buffer once the first preview frame
 * arrives.
 */
@SuppressWarnings("deprecation")
public final class PreviewFrameForwarder implements Camera.PreviewCallback
{
    /**
     * Instance of the object that owns us.
     */
    @NonNull
    public final CameraController.PreviewOwner owner;

    /**
     * Original camera owning the buffer used for storing preview frame data.
     */
    @NonNull
    public final BaseCameraController camera;

    /**
     * Constructs new one-shot preview callback.
     * @param owner Instance of the object that owns us.
     * @param camera Original camera owning the buffer used for storing preview
     * frame data.
     */
    public PreviewFrameForwarder(@NonNull CameraController.PreviewOwner owner,
                          @NonNull BaseCameraController camera)
    {
        this.owner = owner;
        this.camera = camera;
    }

    /**
     * This method is called when the preview frame is available.
     * @param data Preview frame data.
     * @param camera Instance of the camera that is the source of the preview data.
     */
    @Override
    public final void onPreviewFrame(byte[] data, Camera camera)
    {
        // This callback only fires while a preview is active; receiving a frame otherwise means
        // the camera state is inconsistent.
        boolean previewRunning = this.camera.previewRunning;

        if (!previewRunning)
        {
            throw new RuntimeException("When the preview frame is received, camera " +
                    "preview has to be running.");
        }
        else
        {
            CameraController owner = this.owner.cameraController;

            if (!previewRunning)
            {
                throw new RuntimeException("When the preview frame is received, camera " +
                        "preview has to be running.");
            }
            else
            {
                owner.logger.getClass();

                try
                {
                    int previewFormat = this.camera.getPreviewFormat();
                    Camera.Size previewSize = this.camera.getPreviewSize();

                    int inputFormat;
                    int colorFormat;

                    // Only RGB_565 and NV21 previews can be wrapped; each maps to its own input
                    // and color format codes.
                    if (previewFormat == ImageFormat.RGB_565)
                    {
                        colorFormat = 0;
                        inputFormat = 2;
                    }
                    else if (previewFormat == ImageFormat.NV21)
                    {
                        inputFormat = 3;
                        colorFormat = 1;
                    }
                    else
                    {
                        throw new RuntimeException("Unexpected preview image format.");
                    }

                    // The buffer records the session id so that BufferedPreviewCallback can reject
                    // frames from an earlier preview session; type 2 is passed as a flag.
                    PreviewDataBuffer previewFrame = new PreviewDataBuffer(
                            previewSize.width,
                            previewSize.height,
                            inputFormat, colorFormat, this.camera.getDisplayOrientation(),
                            owner.cameraType == 2, this.camera.previewSessionId);

                    owner.logger.getClass();

                    // The buffered callback is installed before the buffer is queued, so the first
                    // filled buffer already has a receiver.
                    this.camera.setPreviewCallback(owner);
                    this.camera.addPreviewDataBuffer(previewFrame);
                }
                catch (CameraException e)
                {
                    owner.logger.getClass();
                    throw new RuntimeException(e);
                }
            }
        }
    }
}

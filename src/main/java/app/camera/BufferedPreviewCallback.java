package app.camera;

import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import conversion.ConversionThreadHolder;
import image.PreviewDataBuffer;

/**
 * Preview callback receiving preview frames into the reused preview frame buffer.
 */
@SuppressWarnings("deprecation")
public final class BufferedPreviewCallback implements Camera.PreviewCallback
{
    /**
     * Original camera owning the buffer used for storing preview frame data.
     */
    @NonNull
    public final BaseCameraController camera;

    /**
     * Parent controller representing our state.
     */
    @NonNull
    public final CameraController controller;

    /**
     * Pending frame that will be processed by our controller, if this is non-null, the buffer was
     * not received from the original camera yet.
     */
    @Nullable
    public PreviewDataBuffer pendingFrame;

    /**
     * Constructs new buffered preview callback.
     * @param controller Parent controller representing our state.
     * @param camera Original camera owning the buffer used for storing preview
     * frame data.
     */
    public BufferedPreviewCallback(@NonNull CameraController controller, @NonNull BaseCameraController camera)
    {
        this.controller = controller;
        this.camera = camera;
    }

    /**
     * This method is called by the camera whenever an image is available.
     * @param data Preview frame data.
     * @param camera Instance of the camera that is the source of the preview data.
     */
    @Override
    public final void onPreviewFrame(byte[] data, Camera camera)
    {
        PreviewDataBuffer pendingFrame = this.pendingFrame;

        // A frame may only arrive for a buffer that was queued; its data array must be the same
        // queued array, compared by identity.
        if (pendingFrame == null)
        {
            throw new RuntimeException("Preview frame buffer was not initialized.");
        }
        else if (pendingFrame.data != data)
        {
            throw new RuntimeException("Data buffer received from camera has to be same " +
                    "as preview frame data buffer.");
        }
        else if (!this.camera.previewRunning)
        {
            throw new RuntimeException("When the preview frame is received, camera " +
                    "preview has to be running.");
        }
        else
        {
            // reset the pending frame
            this.pendingFrame = null;

            CameraController controller = this.controller;

            if (!((BaseCameraController) controller.camera).previewRunning)
            {
                throw new RuntimeException("When the preview frame is received, camera " +
                        "preview has to be running.");
            }
            else if (this.camera.previewSessionId != pendingFrame.sessionId)
            {
                // the frame belongs to an earlier preview session
                throw new RuntimeException("Received preview frame data are obsolete.");
            }
            else
            {
                // A frame that needs conversion is handed to the converter thread under its
                // monitor and the thread is woken; otherwise it is delivered synchronously under
                // cameraLock, the same monitor the converter was created with.
                if (pendingFrame.conversionType != 0)
                {
                    // transfer data to the conversion thread
                    ConversionThreadHolder conversionThread = controller.converter;
                    synchronized (conversionThread.lock)
                    {
                        conversionThread.pendingFrame = pendingFrame;
                        conversionThread.frameListener = controller.frameListener;
                        conversionThread.lock.notifyAll();
                    }
                }
                else
                {
                    // we are done here, report data directly
                    synchronized (controller.cameraLock)
                    {
                        controller.frameListener.onFrame(pendingFrame,
                                controller.cameraLock);
                    }
                }
            }
        }
    }
}

package app.camera;

import android.hardware.Camera;

/**
 * No operation {@link Camera.PreviewCallback} implementation.
 */
public final class NoOpPreviewCallback implements Camera.PreviewCallback {
    /**
     * This function has no effect.
     *
     * @param data   Preview data buffer.
     * @param camera Camera instance.
     */
    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // no operation.
    }
}

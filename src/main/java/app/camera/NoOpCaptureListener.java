package app.camera;

/**
 * No operation {@link JpegListener} implementation.
 */
public final class NoOpCaptureListener implements JpegListener {
    /**
     * This method has no effect.
     */
    @Override
    public final void onJpegData(byte[] raw) {
        // no operation.
    }

    /**
     * This method has no effect.
     */
    @Override
    public final void onShutter() {
        // no operation.
    }
}

package conversion;

import app.camera.CameraController;
import image.PreviewDataBuffer;

/**
 * Converts NV21 preview frames to RGB on its own thread and hands them on under the camera lock.
 */
public final class ConversionThreadHolder {
    /**
     * Monitor held while a converted frame is delivered; shared with the camera controller.
     */
    public final Object cameraLock;
    /**
     * Monitor guarding the pending frame.
     */
    public final Object lock = new Object();
    public PreviewDataBuffer pendingFrame;
    public PreviewDataBuffer convertedFrame;
    public CameraController.FrameListener frameListener;
    public ConversionThread conversionThread;

    public ConversionThreadHolder(Object cameraLock) {
        this.cameraLock = cameraLock;
    }

    /**
     * Stops the conversion thread and waits for it to end.
     */
    public void stop() {
        ConversionThread thread = conversionThread;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // The caller's interrupt status is restored, and conversionThread is still
                // cleared.
                Thread.currentThread().interrupt();
            }
            conversionThread = null;
        }
    }

    public final class ConversionThread extends Thread {
        @Override
        public void run() {
            while (!isInterrupted()) {
                CameraController.FrameListener listener;
                synchronized (lock) {
                    try {
                        // Waits in a loop, so a wakeup that brings no frame goes back to waiting.
                        while (pendingFrame == null) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during the wait ends the thread; stop relies on this for
                        // join to return.
                        return;
                    }
                    // The frame and the listener are taken and pendingFrame is cleared under the
                    // lock, so a newer frame can be posted while this one converts.
                    convertedFrame = pendingFrame;
                    pendingFrame = null;
                    listener = frameListener;
                }
                // Conversion runs outside both locks, so whoever posts frames is not blocked
                // meanwhile.
                convertedFrame.convert();
                synchronized (cameraLock) {
                    // The listener is called with cameraLock held, and it receives that lock.
                    listener.onFrame(convertedFrame, cameraLock);
                }
            }
        }
    }
}

package app.camera.state;

import activity.ActivityView;
import app.camera.CameraPreviewManagerContract;

/**
 * Activity-side view the camera states use for the preview manager and for posting work to the UI
 * thread.
 */
public interface CameraView extends ActivityView {

    void runOnUiThread(Runnable action);

    void setPreviewManager(CameraPreviewManagerContract cameraPreviewManager);

}

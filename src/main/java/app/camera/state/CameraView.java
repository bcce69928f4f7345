/*
 * Screen contract the states use to post UI-thread work and receive the preview manager.
 */
package app.camera.state;

import app.camera.CameraPreviewManagerContract;
import screen.ScreenView;

public interface CameraView extends ScreenView {

    void runOnUiThread(Runnable action);

    void setPreviewManager(CameraPreviewManagerContract cameraPreviewManager);

}

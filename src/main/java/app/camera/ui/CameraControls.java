package app.camera.ui;

import app.controls.ControlsBase;

/**
 * Gives access to the four camera overlay controls.
 */
public interface CameraControls extends ControlsBase {

    /** Provides the capture control. */
    CaptureControl getCaptureControl();

    /** Provides the preview control. */
    ZoomControl getPreviewControl();

    /** Provides the flash control. */
    FlashControl getFlashControl();

    /** Provides button to switch between front and back camera. */
    CameraSwitchControl getSwitchControl();
}

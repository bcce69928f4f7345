/*
 * Groups the four camera overlay controls into one scene, handing all four to the superclass as
 * gesture handlers and adding them as children; the getters return the fixed instances, and the
 * photo interaction is the flash control's scale handler.
 */
package app.camera.ui;

import app.photo.PhotoInteraction;

import overlay.GestureHandler;
import overlay.SceneCamera;

public final class CameraControlsImpl extends SceneCamera implements CameraControls {

    public final CaptureControl captureControl;
    public final FlashControl flashControl;
    public final CameraSwitchControl switchControl;
    public final ZoomControl previewControl;

    @Override
    public final PhotoInteraction getPhotoInteraction() {
        // This is the same object that PreviewControl.getWindowFrame reaches through
        // getFlashControl.
        return flashControl.getScaleHandler();
    }

    @Override
    public final CaptureControl getCaptureControl() {
        return captureControl;
    }

    @Override
    public final FlashControl getFlashControl() {
        return flashControl;
    }

    @Override
    public final ZoomControl getPreviewControl() {
        return previewControl;
    }

    @Override
    public final CameraSwitchControl getSwitchControl() {
        return switchControl;
    }

    /**
     * Each control is both a gesture handler of the superclass and a child; all four fields are
     * final, so the set is fixed for this instance.
     */
    public CameraControlsImpl(FlashControl flashControl, CaptureControl captureControl,
                       CameraSwitchControl switchControl, ZoomControl previewControl) {
        // The superclass receives the handlers in capture, flash, switch, preview order, while
        // the children get flash first.
        super(new GestureHandler[]{ captureControl, flashControl, switchControl, previewControl });

        this.flashControl = flashControl;
        children.add(this.flashControl);
        // Of the four controls, only the capture control starts visible.
        this.flashControl.visible = false;

        this.captureControl = captureControl;
        children.add(this.captureControl);
        this.captureControl.visible = true;

        this.switchControl = switchControl;
        children.add(this.switchControl);
        this.switchControl.visible = false;

        this.previewControl = previewControl;
        children.add(this.previewControl);
        this.previewControl.visible = false;
    }
}

/*
 * Gives callers access to the preview control with its camera controls.
 */
package app.camera.ui;

public interface ControlsProvider {
    PreviewControl getControls();
}

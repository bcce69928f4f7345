package app.camera.model;

/**
 * The model that the camera screen's scene shows.
 */
public interface ControlsModel {
}

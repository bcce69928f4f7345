package app.camera.model;

/**
 * The camera screen's photo series as its scene root hands it out.
 */
public interface PhotoSeriesWidget extends ControlsModel {
}

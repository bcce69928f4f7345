package app.camera.model;

import app.photo.series.PhotoSeriesView;
import image.PreviewDataBuffer;

/**
 * The photo series that the camera screen's scene shows, drawn from the camera preview frames.
 */
public interface ControlsModel extends PhotoSeriesView {
    boolean isActive();

    /**
     * Takes a preview frame; it is read while the monitor is held.
     */
    void setPreviewFrame(PreviewDataBuffer frame, Object monitor);

    /**
     * Keeps the frame shown now: later preview frames are dropped until unfreeze.
     */
    void freeze();

    /**
     * Ends a freeze, so preview frames handed in later are kept again.
     */
    void unfreeze();
}

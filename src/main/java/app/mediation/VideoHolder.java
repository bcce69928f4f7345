package app.mediation;

import video.VideoController;

/**
 * An object that has an video controller.
 */
public interface VideoHolder {
    /**
     * Gets the {@link VideoController} associated with this object.
     */
    VideoController getVideoController();
}

package app.photo.series;

import render.scene.SceneNode;

/**
 * A state interface of photo surfaces that defines various state parameters.
 */
public interface PhotoSurfaceState extends SceneNode {

    /**
     * Offsets and scale are written during the series layout pass.
     */
    float getOffsetY();

    float getScale();

    float getOffsetX();

    float[] getUvOffset();

}

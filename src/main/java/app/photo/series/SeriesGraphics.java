/*
 * Adds to a renderer the point projection and inverse projection that PhotoSeries uses to map
 * screen points into the scene, plus the texture size it compares with the photo size.
 */
package app.photo.series;

import geometry.BaseElement;

import app.gl.Renderer;

/**
 * Graphics used to render a photo series.
 */
public interface SeriesGraphics extends Renderer<BaseElement> {

    void transformPoint(float x, float y, float z, float[] viewMatrix, float[] result);

    void inverseTransformPoint(float sceneX, float sceneY, float sceneZ, float[] viewMatrix, float[] result);

    int getTextureHeight();

    int getTextureWidth();

}

package app.photo.series;

import app.gl.Renderer;

/**
 * Renderer of photo surface meshes.
 */
public interface SeriesGraphicsHolder extends Renderer<PhotoSurfaceMesh> {
}

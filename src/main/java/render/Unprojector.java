package render;

import app.gl.Renderer;

import geometry.BaseElement;

/**
 * Renderer that has the ability to unproject coordinates to the world space.
 */
public interface Unprojector extends Renderer<BaseElement> {
    /**
     * Writes the world-space point for x, y, z into result.
     */
    void unproject(float x, float y, float z, float[] result);
}

package app.gl;

import geometry.Mesh;

/**
 * Describes a class capable of rendering data with texture.
 */
public interface TexturedRenderer extends Renderer<Mesh> {
    /**
     * Gets the height of the texture.
     *
     * @return An integer value.
     */
    int getHeight();

    /**
     * Gets the width of the texture.
     *
     * @return An integer value.
     */
    int getWidth();
}

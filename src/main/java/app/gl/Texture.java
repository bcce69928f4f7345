package app.gl;

/**
 * Describes a texture that can be bound to the graphics pipeline.
 */
public interface Texture {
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

    /**
     * Binds the texture to the graphics pipeline.
     */
    void bind();

    /**
     * Reloads the texture in the current OpenGL context.
     */
    void reset();
}

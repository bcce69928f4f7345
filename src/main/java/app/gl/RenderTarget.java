package app.gl;

/**
 * Describes a texture that can be used as a render target.
 */
public interface RenderTarget extends Texture {
    /**
     * Gets a matrix for geometry.
     *
     * @return A {@code float[]} reference.
     */
    float[] getMatrix();

    /**
     * Returns a boolean indication whether the texture is for a frame buffer object.
     *
     * @return A boolean value.
     */
    boolean isFramebuffer();

    /**
     * Gets a boolean value that indicates whether the texture has associated mipmaps.
     */
    boolean isMipmapped();

    /**
     * Indicates whether this {@code RenderTarget} requires a depth buffer.
     *
     * @return A boolean value.
     */
    boolean hasDepthBuffer();

    /**
     * Gets what the target is rendered for; 2 marks the GIF export target.
     *
     * @return A value.
     */
    int getUsage();

    /**
     * Gets a viewport descriptor array.
     * <p>
     * The <em>viewport</em> is returned as a 4-element array, containing, in the
     * order: the x, y coordinates; the <em>width</em>; and the <em>height</em>.
     *
     * @return A {@code int[]} reference.
     */
    int[] getViewport();

    /**
     * Binds the frame buffer.
     */
    void bindFramebuffer();

    /**
     * Unbinds the frame buffer.
     */
    void unbindFramebuffer();

    /**
     * Sets the size of the texture.
     *
     * @param width  An integer value.
     * @param height An integer value.
     */
    void setSize(final int width, final int height);

    /**
     * Creates the texture and performs the object's initialization process.
     */
    void create();
}

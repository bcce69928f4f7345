package app.gl;

import android.opengl.GLES20;

/**
 * Describes an OpenGL texture whose RGB storage is allocated without image data.
 */
public final class GlTexture extends TextureOptions implements Texture {

    /**
     * paddedWidth and paddedHeight hold the allocated storage size and are never smaller than
     * width and height; callers sample only the width x height region.
     */
    public int width, height, paddedWidth, paddedHeight, textureId;

    /**
     * Creates a new instance.
     */
    public GlTexture(final int minifyingFilter, final int magnificationFilter) {
        super(minifyingFilter, magnificationFilter);
    }

    /**
     * Gets the height of the texture.
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Binds the OpenGL texture.
     */
    @Override
    public void bind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    }

    /**
     * Gets the width of the texture.
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Clears the texture identifier and all sizes.
     */
    @Override
    public void reset() {
        this.textureId = 0;

        // Leaves the GL texture object alive; only the id is forgotten, so a later allocate()
        // generates a new one.
        this.paddedHeight = this.paddedWidth = this.height = this.width = 0;
    }

    /**
     * Allocates the texture in the current OpenGL context.
     *
     * @param width  Image width.
     * @param height Image height.
     */
    public void allocate(final int width, final int height) {
        // Generate texture
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        this.textureId = textureIds[0];

        this.width = width;
        this.height = height;

        // Calculate padded image size
        if (!this.isMipmapEnabled()) {
            // Without mipmaps each side pads on its own, e.g. 300 x 100 becomes 512 x 128.
            this.paddedWidth = nextPowerOfTwo(width);
            this.paddedHeight = nextPowerOfTwo(height);
        }
        else {
            // With mipmaps both sides share the larger power of two, e.g. 300 x 100 becomes 512 x
            // 512.
            this.paddedWidth = this.paddedHeight = Math.max(nextPowerOfTwo(width), nextPowerOfTwo(height));
        }

        // Bind texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);

        // Disable byte-alignment restriction
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

        // Apply wrap and filter mode
        applyWrapMode();
        // Wrap and filter state applies to the bound texture, so this must follow the bind above.
        applyFilterMode();

        // Allocate texture storage without image data
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, this.paddedWidth, this.paddedHeight, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
    }
}

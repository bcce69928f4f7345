package app.gl;

import app.device.DeviceInfo;

import android.opengl.GLES20;

import java.util.Locale;

/**
 * Describes an OpenGL texture backed by a frame buffer object.
 */
public final class FramebufferTexture extends TextureOptions implements RenderTarget {
    // Size the texture currently was created with
    public int paddedWidth, paddedHeight;
    // Width and height set by the user
    public int requestedWidth, requestedHeight;
    /**
     * Supplies the device's maximum texture size; create() refuses larger padded sizes.
     */
    public final DeviceInfo deviceInfo;
    public int textureId, framebufferId, renderbufferId;
    public final int[] viewport;

    /**
     * Creates a new instance.
     */
    public FramebufferTexture(final DeviceInfo deviceInfo) {
        super(GLES20.GL_LINEAR, GLES20.GL_LINEAR);

        this.textureId = this.framebufferId = this.renderbufferId = 0;
        this.viewport = new int[4];

        // Default requested size is 64 x 64 until setSize is called.
        this.requestedWidth = this.requestedHeight = 64;

        if (deviceInfo == null) {
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
        }

        this.deviceInfo = deviceInfo;

        if (this.isMipmapEnabled()) {
            // Mipmaps are rejected because a frame buffer render updates only level 0.
            throw new IllegalStateException("mipmaps not supported for frame buffer texture");
        }

        this.paddedWidth = nextPowerOfTwo(this.requestedWidth);
        this.paddedHeight = nextPowerOfTwo(this.requestedHeight);
    }

    /**
     * Gets a matrix for geometry.
     */
    @Override
    public float[] getMatrix() {
        // Returns null, so callers must use their own matrix for this target.
        return null;
    }

    /**
     * Binds the OpenGL frame buffer.
     */
    @Override
    public void bindFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
    }

    /**
     * Gets the height of the texture.
     */
    @Override
    public int getHeight() {
        // Reports the requested size, not the padded storage size.
        return this.requestedHeight;
    }

    /**
     * Binds the OpenGL texture.
     */
    @Override
    public void bind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
    }

    /**
     * Gets the width of the texture.
     */
    @Override
    public int getWidth() {
        return this.requestedWidth;
    }

    /**
     * Gets a viewport descriptor array.
     * <p>
     * The <em>viewport</em> is returned as a 4-element array, containing, in the
     * order: the x, y coordinates; the <em>width</em>; and the <em>height</em>.
     */
    @Override
    public int[] getViewport() {
        this.viewport[0] = this.viewport[1] = 0;
        this.viewport[2] = this.requestedWidth;
        // Viewport covers only the requested region at the origin, leaving the padding unused.
        this.viewport[3] = this.requestedHeight;

        return this.viewport;
    }

    /**
     * Indicates whether this {@code RenderTarget} is used by a framebuffer.
     *
     * @return A boolean value.
     */
    @Override
    public boolean isFramebuffer() {
        return true;
    }

    /**
     * Gets a boolean value that indicates whether the texture has associated mipmaps.
     */
    @Override
    public boolean isMipmapped() {
        return false;
    }

    /**
     * Indicates whether this {@code RenderTarget} requires a depth buffer.
     *
     * @return A boolean value.
     */
    @Override
    public boolean hasDepthBuffer() {
        return false;
    }

    /**
     * Gets what the target is rendered for; 2 marks the GIF export target.
     *
     * @return A value.
     */
    @Override
    public int getUsage() {
        return 2;
    }

    /**
     * Does nothing for this texture.
     */
    @Override
    public void reset() {
    }

    /**
     * Creates the texture in the current OpenGL context.
     */
    @Override
    public void create() {
        // Generate texture
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        this.textureId = textureIds[0];

        if (this.textureId == 0) {
            throw new RuntimeException("Unable to generate OpenGL texture.");
        }

        // Checked after the texture id is generated, so a too-large size throws with that id left
        // allocated.
        final int maxTextureSize = this.deviceInfo.getMaxTextureSize();

        if ((this.paddedWidth > maxTextureSize) || (this.paddedHeight > maxTextureSize)) {
            throw new RuntimeException(String.format(Locale.US, "Unable to create texture - texture size %d x %d is not supported.", this.paddedWidth, this.paddedHeight));
        }

        // Bind texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);

        // Apply wrap and filter mode
        applyWrapMode();
        applyFilterMode();

        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.paddedWidth, this.paddedHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        // Unbinds before the texture is attached, so later texture state changes do not touch this
        // one.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Generate frame buffer
        int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        this.framebufferId = frameBuffers[0];

        if (this.framebufferId == 0) {
            throw new RuntimeException("Unable to generate frame buffer object.");
        }

        // Bind frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);

        // Connect color buffer
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textureId, 0);

        // Validate frame buffer status
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);

        // An incomplete frame buffer throws, leaving the texture and frame buffer ids allocated.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("Failed to set up frame buffer with status " + status + ".");
        }

        // Unbind frame buffer
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        // The frame buffer is unbound so later drawing goes to the default target until
        // bindFramebuffer() is called.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Unbinds the OpenGL frame buffer.
     */
    @Override
    public void unbindFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Sets the size of the texture.
     *
     * @param width  An integer value.
     * @param height An integer value.
     */
    @Override
    public void setSize(final int width, final int height) {
        if (width <= 0) {
            throw new IllegalArgumentException("width has to be > 0.");
        }

        if (height <= 0) {
            throw new IllegalArgumentException("height has to be > 0.");
        }

        this.requestedWidth = width;
        // The requested size is stored even when no recreation follows; smaller sizes reuse the
        // larger storage.
        this.requestedHeight = height;

        // Recreate only if the padded size is exceeded
        if ((width > this.paddedWidth) || (height > this.paddedHeight)) {
            int[] ids = new int[1];

            if (this.framebufferId != 0) {
                ids[0] = this.framebufferId;

                GLES20.glDeleteFramebuffers(1, ids, 0);

                this.framebufferId = 0;
            }

            if (this.renderbufferId != 0) {
                ids[0] = this.renderbufferId;

                GLES20.glDeleteRenderbuffers(1, ids, 0);

                this.renderbufferId = 0;
            }

            if (this.textureId > 0) {
                ids[0] = this.textureId;

                GLES20.glDeleteTextures(1, ids, 0);

                this.textureId = 0;
            }

            // Padded sizes only grow here, since recreation happens only when a side is exceeded.
            this.paddedWidth = nextPowerOfTwo(width);
            this.paddedHeight = nextPowerOfTwo(height);

            // Create texture
            this.create();
        }
    }
}

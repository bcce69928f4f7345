/*
 * Wraps an Android Bitmap as a GLES 2.0 texture whose GL object is created on the first bind.
 * setBitmap must run once before bind or upload: it fixes the padded storage size in width and
 * height, while getWidth and getHeight report the bitmap's own size. upload allocates the padded
 * storage empty, copies shifted images into the padding when padEdges is set, places the image,
 * builds mipmaps if enabled and unbinds. reset runs upload again when a bitmap is present.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Describes an OpenGL texture.
 * <p>
 * The texture is created lazily - i.e., when {@link Texture#bind()} is first called.
 */
public final class BitmapTexture extends TextureOptions implements Texture {
    /**
     * When true, upload fills up to 16 columns or rows of padding next to the image with shifted
     * copies of it.
     */
    public final boolean padEdges;
    /**
     * Padded storage size from setBitmap; not what getWidth and getHeight return.
     */
    public int width, height;
    public Bitmap bitmap;
    /**
     * Zero means no GL texture yet; bind uses this to trigger the first upload.
     */
    public int textureId;

    /**
     * Creates a new instance.
     */
    public BitmapTexture(final boolean padEdges) {
        super(GLES20.GL_LINEAR_MIPMAP_NEAREST, GLES20.GL_LINEAR);

        this.padEdges = padEdges;

        this.textureId = 0;
    }

    /**
     * Gets the height of the texture.
     */
    @Override
    public int getHeight() {
        // Without a bitmap the texture reports zero size instead of failing.
        if (this.bitmap == null) {
            return 0;
        }

        if (this.bitmap.isRecycled()) {
            throw new RuntimeException("Unable to retrieve texture height - recycled bitmap.");
        }

        return this.bitmap.getHeight();
    }

    /**
     * Binds the OpenGL texture.
     */
    @Override
    public void bind() {
        if (this.bitmap == null) {
            throw new IllegalStateException("To bind the texture, image has to be available.");
        }

        // The first bind uploads; later binds reuse textureId.
        if (this.textureId == 0) {
            // Upload texture data to OpenGL
            this.upload();
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
    }

    /**
     * Gets the width of the texture.
     */
    @Override
    public int getWidth() {
        if (this.bitmap == null) {
            return 0;
        }

        if (this.bitmap.isRecycled()) {
            throw new RuntimeException("Unable to retrieve texture width - recycled bitmap.");
        }

        return this.bitmap.getWidth();
    }

    /**
     * Reloads the texture in the current OpenGL context.
     */
    @Override
    public void reset() {
        // Without a bitmap this is a no-op and textureId keeps its value.
        if (this.bitmap != null) {
            this.upload();
        }
    }

    /**
     * Uploads the texture data to OpenGL.
     */
    public void upload() {
        // Generate texture
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        this.textureId = textureIds[0];

        if (this.textureId == 0) {
            throw new RuntimeException("Unable to generate OpenGL texture.");
        }
        if (this.bitmap.isRecycled()) {
            throw new RuntimeException("Unable to create texture based on recycled bitmap.");
        }

        // Bind texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);

        validateBitmap(this.bitmap);

        // Apply wrap and filter mode
        applyWrapMode();
        applyFilterMode();

        // Allocate texture
        int destinationFormat, destinationType;
        destinationFormat = GLUtils.getInternalFormat(this.bitmap);
        destinationType = GLUtils.getType(this.bitmap);
        // Allocates the whole padded area with no data; the sub-image uploads below fill only
        // bitmap-sized regions.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, destinationFormat, this.width, this.height, 0, destinationFormat, destinationType, null);
        destinationFormat = GLUtils.getInternalFormat(this.bitmap);
        destinationType = GLUtils.getType(this.bitmap);

        // Fill texture
        final int imageWidth = this.bitmap.getWidth();
        final int imageHeight = this.bitmap.getHeight();

        if (this.padEdges) {
            if (this.width != imageWidth) {
                // Example: width 128 and a bitmap 100 wide give offsetX = min(16, 28) = 16, so
                // this copy covers columns 16 to 115; the final upload overwrites 0 to 99, leaving
                // bitmap columns 84 to 99 in columns 100 to 115.
                final int offsetX = Math.min(16, this.width - imageWidth);
                final int offsetY = this.height - imageHeight;

                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, offsetX, offsetY, this.bitmap, destinationFormat, destinationType);
            }
            if (this.height != imageHeight) {
                // Example: height 64 and a bitmap 50 high give offsetY = min(16, 14) = 14, so this
                // copy starts at row 0; the final upload starts at row 14, leaving rows 0 to 13
                // holding bitmap rows 0 to 13.
                final int offsetY = Math.min(16, this.height - imageHeight);

                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, this.height - imageHeight - offsetY, this.bitmap, destinationFormat, destinationType);
            }
        }

        // Places the image at x 0 and y = height - imageHeight, so it ends at the last row; it
        // runs last so it overwrites the padding copies where they overlap.
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, this.height - imageHeight, this.bitmap, destinationFormat, destinationType);

        // Create mip map levels
        if (this.isMipmapEnabled()) {
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }

        // Restore
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Use the specified bitmap as provider of the image data.
     *
     * @param bitmap Source bitmap.
     */
    public void setBitmap(final Bitmap bitmap) {
        // A null bitmap fails here with a NullPointerException.
        if ((bitmap.getWidth() <= 0) || (bitmap.getHeight() <= 0)) {
            throw new IllegalArgumentException("image dimensions not valid.");
        }

        // The bitmap can be set only once; a second call throws even with the same bitmap.
        if (this.bitmap != null) {
            throw new IllegalStateException("Image cannot be set if more than once.");
        }

        this.bitmap = bitmap;

        if (!this.isMipmapEnabled()) {
            this.width = nextPowerOfTwo(this.bitmap.getWidth());
            this.height = nextPowerOfTwo(this.bitmap.getHeight());
        }
        else {
            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();

            // With mipmaps the storage is square, sized by the larger of the two values
            // nextPowerOfTwo returns.
            this.width = this.height = Math.max(nextPowerOfTwo(bitmapWidth), nextPowerOfTwo(bitmapHeight));
        }
    }
}

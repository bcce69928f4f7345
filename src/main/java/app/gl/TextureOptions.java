/*
 * Holds the min and mag filters for a texture, plus helpers used around a bitmap upload. These
 * include power-of-two rounding, a bitmap check that also sets the GL unpack alignment, a
 * mipmap-filter test, and calls that apply the stored filters and edge clamping. The apply calls
 * act on the texture currently bound to GL_TEXTURE_2D, so a texture must be bound before they run.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

public abstract class TextureOptions {

    public final int minFilter;
    public final int magFilter;

    public TextureOptions(int minFilter, int magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    /**
     * Doubling from 4 until y is at least i means the result never drops below 4. For example, 3
     * gives 4, 5 gives 8 and 64 stays 64.
     */
    public static int nextPowerOfTwo(int i) {
        int y = 4;
        while (i > y) {
            y *= 2;
        }
        return y;
    }

    public static void validateBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap cannot be null.");
        }
        // Note: OpenGL ES supports values 1, 2, 4, 8 only.
        int alignment;
        final Bitmap.Config config = bitmap.getConfig();
        // The alignment equals the bytes per pixel for each accepted format: ALPHA_8 uses 1,
        // RGB_565 uses 2 and ARGB_8888 uses 4.
        switch (config) {
            case ALPHA_8:
                alignment = 1;
                break;
            case ARGB_8888:
                alignment = 4;
                break;
            case RGB_565:
                alignment = 2;
                break;
            default:
                alignment = -1;
                break;
        }
        // Any other config is rejected before any GL state is changed.
        if (alignment == -1) {
            throw new RuntimeException("Unable to generate OpenGL texture.");
        }
        // GL_UNPACK_ALIGNMENT is global state, so it applies to every later pixel upload until
        // something sets it again.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, alignment);
    }

    /**
     * Returns true if either filter is one of the four mipmap modes; a pair made only of GL_LINEAR
     * and GL_NEAREST gives false.
     */
    public final boolean isMipmapEnabled(){
        boolean minifying = this.minFilter == GLES20.GL_LINEAR_MIPMAP_NEAREST ||
                this.minFilter == GLES20.GL_LINEAR_MIPMAP_LINEAR ||
                this.minFilter == GLES20.GL_NEAREST_MIPMAP_NEAREST ||
                this.minFilter == GLES20.GL_NEAREST_MIPMAP_LINEAR;

        boolean magnifying = this.magFilter == GLES20.GL_LINEAR_MIPMAP_NEAREST ||
                this.magFilter == GLES20.GL_LINEAR_MIPMAP_LINEAR ||
                this.magFilter == GLES20.GL_NEAREST_MIPMAP_NEAREST ||
                this.magFilter == GLES20.GL_NEAREST_MIPMAP_LINEAR;

        return magnifying || minifying;
    }

    public final void applyFilterMode() {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, this.minFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, this.magFilter);
    }

    /**
     * Both axes clamp at the edge, so sampling never wraps to the opposite side. OpenGL ES 2.0
     * also requires this for non-power-of-two textures.
     */
    public final void applyWrapMode(){
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}

package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.device.DeviceInfo;
import app.media.ResourceProvider;

import java.util.Locale;

/**
 * Describes an OpenGL texture.
 * <p>
 * The texture is loaded from a bitmap resource when {@link Texture#reset()} is called.
 */
public final class ResourceTexture extends TextureOptions implements Texture {
    public final ResourceProvider dataProvider;
    public final DeviceInfo deviceInfo;
    public final int resourceId;
    public int textureId, width, height;

    /**
     * Creates a new instance.
     *
     * @param resourceId   The target image source's resource identifier.
     * @param dataProvider The {@code ResourceProvider} that would be asked to provide bitmaps for the requested resources.
     * @param deviceInfo   The {@code DeviceInfo} instance to use.
     */
    public ResourceTexture(final int resourceId, final ResourceProvider dataProvider, final DeviceInfo deviceInfo) {
        super(GLES20.GL_LINEAR, GLES20.GL_LINEAR);

        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }

        if (deviceInfo == null) {
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
        }

        this.resourceId = resourceId;
        this.dataProvider = dataProvider;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Gets the height of the texture.
     */
    @Override
    public int getHeight() {
        return this.height;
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
        return this.width;
    }

    /**
     * Reloads the texture in the current OpenGL context.
     */
    @Override
    public void reset() {
        // Generate texture
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        // Each reset generates a new id without deleting the previous one.
        this.textureId = textureIds[0];

        if (this.textureId == 0) {
            throw new RuntimeException("Unable to generate OpenGL texture.");
        }

        final Bitmap bitmap = this.dataProvider.getBitmap(this.resourceId);

        if (bitmap == null) {
            throw new RuntimeException(String.format("Unable to retrieve bitmap '%s'.", this.resourceId));
        }

        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();

        final int maxTextureSize = this.deviceInfo.getMaxTextureSize();

        // Bitmaps above the device limit throw rather than loading partly.
        if ((this.width > maxTextureSize) || (this.height > maxTextureSize)) {
            throw new RuntimeException(String.format(Locale.US, "Unable to load bitmap into texture - bitmap size %d x %d is not supported.", this.width, this.height));
        }

        // Runs only after the size check, so only bitmaps within the limit reach it.
        validateBitmap(bitmap);

        // Bind texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);

        // Apply wrap and filter mode
        applyWrapMode();
        applyFilterMode();

        // Load image data into texture
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        // Create mip map levels
        if (this.isMipmapEnabled()) {
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }

        // Restore
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // The bitmap is recycled after upload, so the next reset asks the provider for it again.
        bitmap.recycle();
    }
}

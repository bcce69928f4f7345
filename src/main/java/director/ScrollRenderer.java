/*
 * Renders camera preview frames as a texture under a perspective projection. setProjection
 * rebuilds the frustum matrix from the projection parameters. begin binds the program, that matrix
 * and the current texture, and the two point transforms use the same matrix, throwing
 * IllegalStateException when the base project or unproject fails. setFrame uploads each frame into
 * a power-of-two RGB 565 texture and reallocates it only when none exists or the rounded size
 * changes.
 */
package director;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.gl.BlendedRenderer;
import app.gl.TextureOptions;
import app.gl.TexturedShader;
import app.photo.series.SeriesGraphics;
import geometry.BaseElement;
import image.PreviewDataBuffer;
import render.scene.PointerEvent;

/**
 * Draws the camera preview frames on the photo surfaces with a perspective projection.
 */
public final class ScrollRenderer extends BlendedRenderer<BaseElement, TexturedShader> implements SeriesGraphics {
    public final float[] projectionMatrix = new float[16];
    /**
     * GL texture name; 0 means none is allocated, and setFrame checks for that.
     */
    public int textureId;
    /**
     * Power-of-two texture size; a frame fills its top left part.
     */
    public int textureWidth;
    public int textureHeight;

    public ScrollRenderer(TexturedShader shader) {
        super(true, shader);
    }

    @Override
    public void transformPoint(float x, float y, float z, float[] worldMatrix, float[] result) {
        if (!project(x, y, z, worldMatrix, projectionMatrix, result)) {
            throw new IllegalStateException("Point projection cannot be performed in current state.");
        }
    }

    @Override
    public void inverseTransformPoint(float screenX, float screenY, float z, float[] worldMatrix, float[] output) {
        if (!unproject(screenX, screenY, z, worldMatrix, projectionMatrix, output)) {
            throw new IllegalStateException("Point unprojection cannot be performed in current state.");
        }
    }

    @Override
    public void create() {
        super.create();
        // The texture of an earlier GL context is gone; the next frame creates a new one.
        textureId = 0;
    }

    @Override
    public int getTextureHeight() {
        return textureHeight;
    }

    @Override
    public int getTextureWidth() {
        return textureWidth;
    }

    @Override
    public void setProjection(PointerEvent projectionParameters) {
        super.setProjection(projectionParameters);
        // The four parameters are passed to frustumM as left, right, bottom and top, with near 0.1
        // and far 5000.
        Matrix.frustumM(projectionMatrix, 0, this.projectionParameters.posX, this.projectionParameters.posY,
                this.projectionParameters.deltaX, this.projectionParameters.deltaY, 0.1f, 5000.0f);
    }

    /**
     * Uploads the frame's RGB 565 pixels; runs on the GL thread.
     */
    public void setFrame(PreviewDataBuffer frame) {
        int width = TextureOptions.nextPowerOfTwo(frame.width);
        int height = TextureOptions.nextPowerOfTwo(frame.height);
        // A new texture is allocated when none exists, including after create, or when the rounded
        // size differs. Otherwise the existing storage is only overwritten.
        if (textureId == 0 || width != textureWidth || height != textureHeight) {
            int[] ids = {textureId};
            if (textureId != 0) {
                // An old texture is deleted only when one exists, since id 0 names none.
                GLES20.glDeleteTextures(1, ids, 0);
            }
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            textureWidth = width;
            textureHeight = height;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // The null data pointer allocates storage without contents, so only the area that
            // glTexSubImage2D writes holds pixels.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, width, height, 0,
                    GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, null);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Rewinding makes the upload read from the first pixel.
        frame.pixels.position(0);
        // The y offset puts the frame in the texture's last frame.height rows. With a 512-row
        // texture and a 480-row frame, rows 32 to 511 are filled.
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, height - frame.height, frame.width, frame.height,
                GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, frame.pixels);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void begin() {
        super.begin();
        shader.useProgram();
        shader.setViewProjectionMatrix(projectionMatrix);
        // Binds the texture of the last setFrame, or id 0 if no frame has arrived since create.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    }
}

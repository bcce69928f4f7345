package app.photo.render;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import app.gl.BitmapTexture;
import app.gl.BlendedRenderer;
import app.gl.TexturedShader;
import geometry.BaseElement;
import render.scene.PointerEvent;

/**
 * Renderer that displays a bitmap texture using a perspective projection.
 */
public final class GlPhotoRenderer extends BlendedRenderer<BaseElement, TexturedShader> implements BitmapListener {
    /**
     * Projection matrix of the scene.
     */
    public final float[] projectionMatrix;

    /**
     * Texture that will store bitmap data.
     */
    public final BitmapTexture texture;

    /**
     * Creates a new instance.
     * @param textShader Shader that will be used to draw the texture.
     */
    public GlPhotoRenderer(final TexturedShader textShader) {
        super(true, textShader);
        // A 4x4 matrix in the column-major layout that android.opengl.Matrix uses.
        projectionMatrix = new float[16];
        texture = new BitmapTexture(true);
    }

    @Override
    public final void transformPoint(final float x, final float y, final float z, final float[] worldMatrix, final float[] result) {
        if (!project(x, y, z, worldMatrix, projectionMatrix, result)) {
            throw new IllegalStateException("Point projection cannot be performed in current state.");
        }
    }

    @Override
    public final void inverseTransformPoint(
            final float screenX,
            final float screenY,
            final float z,
            final float[] worldMatrix,
            final float[] output) {
        // unproject returns false when the point cannot be mapped back, and that is turned into an
        // exception rather than leaving output unchanged.
        if (!unproject(screenX, screenY, z, worldMatrix, projectionMatrix, output)) {
            throw new IllegalStateException("Point unprojection cannot be performed in current state.");
        }
    }

    @Override
    public final void create() {
        texture.reset();
    }

    @Override
    public final int getTextureHeight() {
        return texture.height;
    }

    @Override
    public final int getTextureWidth() {
        return texture.width;
    }

    @Override
    public final void setProjection(final PointerEvent projectionParameters) {
        super.setProjection(projectionParameters);
        // The frustum reads this.projectionParameters, so it is built after the superclass call.
        // Arguments are left, right, bottom, top, near 0.1 and far 5000; frustumM throws if left
        // equals right or bottom equals top.
        Matrix.frustumM(
                projectionMatrix,
                0,
                this.projectionParameters.posX,
                this.projectionParameters.posY,
                this.projectionParameters.deltaX,
                this.projectionParameters.deltaY,
                0.1f,
                5000.0f);
    }

    // Listener methods
    @Override
    public final void setBitmap(final Bitmap bitmap) {
        // Load texture with fetched bitmap
        texture.setBitmap(bitmap);
    }

    @Override
    public final void begin() {
        // The projection matrix uniform goes to whichever program is current, so useProgram must
        // come before setViewProjectionMatrix.
        super.begin();

        // Activate the shader program
        shader.useProgram();

        // Pass projection matrix
        shader.setViewProjectionMatrix(projectionMatrix);

        // Bind the texture
        texture.bind();
    }
}

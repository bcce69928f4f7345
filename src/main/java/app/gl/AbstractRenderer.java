package app.gl;

import android.opengl.GLU;

import render.scene.PointerEvent;

import geometry.BaseElement;

/**
 * Describes a class capable of drawing primitive data.
 *
 * @param <TGeometry> geometry data to be rendered by the subclass.
 * @param <TShader>   shader data needed to render the geometry data.
 */
@SuppressWarnings("WeakerAccess")
public abstract class AbstractRenderer<TGeometry extends BaseElement, TShader extends ShaderProgram> implements Renderer<TGeometry> {

    /**
     * Derived from the projection in setProjection; project() and unproject() read it.
     */
    public final int[] viewport;

    // The shader capable of rendering the data
    public final TShader shader;
    public PointerEvent projectionParameters;

    /**
     * Creates a new instance.
     *
     * @param shader The {@link ShaderProgram shader} used by the renderer.
     */
    public AbstractRenderer(final TShader shader) {
        this.viewport = new int[4];
        this.shader = shader;
    }

    /**
     * Gets the current projection parameters in use by the renderer.
     *
     * @return A {@link PointerEvent} instance.
     */
    @Override
    public final PointerEvent getProjection() {
        return this.projectionParameters;
    }

    /**
     * Finishes rendering after the node's children are drawn.
     */
    @Override
    public void end() {
    }

    /**
     * Applies the specified projection parameters to the {@code Renderer}.
     *
     * @param projectionParameters A {@link PointerEvent} instance.
     */
    @Override
    public void setProjection(final PointerEvent projectionParameters) {
        if (projectionParameters == null) {
            throw new IllegalArgumentException("projectionParameters cannot be null.");
        }

        this.projectionParameters = projectionParameters;

        this.viewport[0] = this.viewport[1] = 0;
        // Viewport width and height come from pointerId and actionType of the projection object.
        this.viewport[2] = projectionParameters.pointerId;
        this.viewport[3] = projectionParameters.actionType;
    }

    /**
     * Applies the model matrix to the shader.
     *
     * @param modelMatrix A matrix for geometry.
     * @param data        A primitive data instance.
     */
    @Override
    public void draw(final float[] modelMatrix, final TGeometry data) {
        // Apply model matrix to the shader
        if (this.shader != null) {
            // A null shader skips the upload, which lets shaderless subclasses use this draw.
            this.shader.setModelMatrix(modelMatrix);
        }
    }

    /**
     * Readies the {@code Renderer} for the node's draw calls.
     */
    @Override
    public void begin() {
    }

    /**
     * Projects the <em>coordinate</em> in the world space to window space using the predetermined view-projection parameters.
     *
     * @param x                X coordinate of the <em>coordinate</em>.
     * @param y                Y coordinate of the <em>coordinate</em>.
     * @param z                Z coordinate of the <em>coordinate</em>.
     * @param modelViewMatrix  4x4 model view transformation matrix.
     * @param projectionMatrix 4x4 projection transformation matrix.
     * @param out              Output array of 3 values.
     * @return A boolean value; a value of <strong>true</strong> if the operation was a success, <strong>false</strong> otherwise.
     */
    public final boolean project(final float x, final float y, final float z, final float[] modelViewMatrix, final float[] projectionMatrix, final float[] out) {
        // Verify input parameters
        if (modelViewMatrix == null) {
            throw new IllegalArgumentException("modelViewMatrix cannot be null.");
        }

        if (projectionMatrix == null) {
            throw new IllegalArgumentException("projectionMatrix cannot be null.");
        }

        if (out == null) {
            throw new IllegalArgumentException("result cannot be null.");
        }

        if (this.projectionParameters == null) {
            throw new IllegalStateException("View & projection parameters are not available.");
        }

        // Y is negated before projecting, so callers pass world Y flipped from the GL convention.
        return GLU.gluProject(x, -y, z, modelViewMatrix, 0, projectionMatrix, 0, this.viewport, 0, out, 0) == 1;
    }

    /**
     * Un-projects the window coordinate (<em>winX</em>, <em>winY</em>, <em>winZ</em>) using the predetermined view-projection parameters.
     *
     * @param winX             Window X coordinate.
     * @param winY             Window Y coordinate.
     * @param winZ             Window Z coordinate.
     * @param modelViewMatrix  4x4 model view transformation matrix.
     * @param projectionMatrix 4x4 projection transformation matrix.
     * @param out              Output array of 4 values.
     * @return A boolean value; a value of <strong>true</strong> if the operation was a success, <strong>false</strong> otherwise.
     */
    public final boolean unproject(final float winX, final float winY, final float winZ, final float[] modelViewMatrix, final float[] projectionMatrix, final float[] out) {
        // Verify input parameters
        if (modelViewMatrix == null) {
            throw new IllegalArgumentException("modelViewMatrix cannot be null.");
        }

        if (projectionMatrix == null) {
            throw new IllegalArgumentException("projectionMatrix cannot be null.");
        }

        if (out == null) {
            throw new IllegalArgumentException("result cannot be null.");
        }

        if (this.projectionParameters == null) {
            throw new IllegalStateException("View & projection parameters are not available.");
        }

        // Out needs four values: homogeneous x, y, z, w before the divide below.
        if (GLU.gluUnProject(winX, winY, winZ, modelViewMatrix, 0, projectionMatrix, 0, this.viewport, 0, out, 0) == 1) {
            final float w = out[3];

            out[0] /= w;
            // Dividing by -w flips Y back, matching the negation in project().
            out[1] /= -w;
            out[2] /= w;

            // Sets w to 1 after the divide; w equal to 0 gives NaN.
            out[3] = w / w;

            return true;
        }

        return false;
    }
}

package app.gl;

import android.opengl.Matrix;

import render.scene.PointerEvent;

import geometry.BaseElement;

/**
 * An implementation of {@link AbstractRenderer} that uses an orthographic projection to build the view-projection matrix.
 *
 * @param <TGeometry> Geometry data to be rendered by the renderer.
 * @param <TShader>   Shader program class type.
 */
@SuppressWarnings("WeakerAccess")
public final class OrthoRenderer<TGeometry extends BaseElement, TShader extends ShaderProgram> extends AbstractRenderer<TGeometry, TShader> {

    public final float[] projectionMatrix;

    /**
     * Creates a new instance.
     *
     * @param shader The {@link ColorShader shader} used by the renderer.
     */
    @SuppressWarnings("unchecked")
    public OrthoRenderer(final ColorShader shader) {
        // The cast is unchecked, so TShader must be ColorShader or a supertype of it.
        super((TShader) shader);

        this.projectionMatrix = new float[16];

        // Initialize projection matrix
        Matrix.setIdentityM(this.projectionMatrix, 0);
    }

    /**
     * Prepares the {@code Renderer} to draw primitive data.
     */
    @Override
    public void create() {
    }

    /**
     * Applies the specified projection parameters to the {@code Renderer}.
     *
     * @param projection A {@link PointerEvent} instance.
     */
    @Override
    public void setProjection(final PointerEvent projection) {
        super.setProjection(projection);

        // Near and far planes are fixed at 0.1 and 5000; geometry outside is clipped.
        Matrix.orthoM(this.projectionMatrix, 0, this.getProjection().posX, this.getProjection().posY, this.getProjection().deltaX, this.getProjection().deltaY, 0.1f, 5000);
    }

    /**
     * Binds the shader and uploads the view-projection matrix.
     */
    @Override
    public void begin() {
        // Binds the program before the upload because uniforms apply to the program in use.
        TShader shader = this.shader;

        shader.useProgram();

        shader.setViewProjectionMatrix(this.projectionMatrix);
    }
}

/*
 * Wraps render passes with optional GL blending. begin turns GL_BLEND on when blendEnabled is set
 * and sets the blend function, and end turns blending off again.
 */
package app.gl;

import geometry.BaseElement;

import android.opengl.GLES20;

public class BlendedRenderer<TGeometry extends BaseElement, TShader extends ShaderProgram> extends AbstractRenderer<TGeometry, TShader> {

    public final boolean blendEnabled;
    public final int blendSource;

    /**
     * This form has no shader, keeps blending off and uses GL_ONE as the source factor.
     */
    public BlendedRenderer() {
        super(null);
        this.blendSource = GLES20.GL_ONE;
        this.blendEnabled = false;
    }

    public BlendedRenderer(boolean blendEnabled, TShader shader) {
        super(shader);
        this.blendSource = GLES20.GL_SRC_ALPHA;
        this.blendEnabled = blendEnabled;
    }

    @Override
    public final void end() {
        if (this.blendEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public void create() {
    }

    @Override
    public void begin() {
        if (this.blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
        }
        // The blend function is set even when blending is off; it only takes effect while GL_BLEND
        // is enabled.
        GLES20.glBlendFunc(this.blendSource, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}

package app.gl;

import geometry.BaseElement;
import geometry.Mesh;

import android.opengl.GLES20;

import com.google.android.gms.internal.ads.l7;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Renders 3D geometry with color.
 */
public final class ColorDrawer extends BlendedRenderer {
    // Color in the form r, g, b, a
    public final float[] color;

    /**
     * Creates a new instance.
     */
    public ColorDrawer(final ColorShader shader, final float[] color) {
        // The color is uploaded on every draw call, so later edits to this.color take effect on
        // the next draw.
        super(false, shader);

        this.color = new float[4];

        // Takes a copy, so the caller's array may change afterwards without effect; it must hold
        // at least four values.
        System.arraycopy(color, 0, this.color, 0, 4);
    }

    /**
     * Draws the <em>mesh</em> with <em>color</em>.
     */
    @Override
    public void draw(final float[] modelMatrix, final BaseElement data) {
        Mesh mesh = (Mesh) data;
        super.draw(modelMatrix, mesh);

        ColorShader shader = (ColorShader) this.shader;
        shader.setColor(this.color);
        // Stride 20 bytes is five floats per vertex; positions take the first three.
        shader.setPositionAttribute((FloatBuffer) ((l7) mesh.mesh).w, 20);

        // Draw mesh
        ShortBuffer indices = (ShortBuffer) mesh.buffer;
        // Index count comes from the buffer limit, so the limit must be set to the number of
        // indices.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.limit(), GLES20.GL_UNSIGNED_SHORT, indices);
    }

    /**
     * Finishes rendering of data.
     */
    @Override
    public void begin() {
        super.begin();

        ColorShader shader = (ColorShader) this.shader;
        shader.useProgram();
    }
}

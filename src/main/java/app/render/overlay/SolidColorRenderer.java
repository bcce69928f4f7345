/*
 * Draws an indexed triangle mesh in one fixed RGBA color through a ColorShader. The constructor
 * keeps a private copy of the first four color components. Each draw runs the base draw, sets the
 * color, binds the positions and then draws every index as an unsigned short.
 */
package app.render.overlay;

import crash.telemetry.MeshBuffer;

import android.opengl.GLES20;

import com.google.android.gms.internal.ads.l7;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.gl.AbstractRenderer;
import app.gl.ColorShader;

import geometry.BaseElement;
import geometry.Mesh;

public final class SolidColorRenderer extends AbstractRenderer {

    public final float[] color;

    public SolidColorRenderer(ColorShader shader, float[] color) {
        super(shader);
        // Extra elements beyond four are ignored.
        if (color.length < 4) {
            throw new IllegalArgumentException("color cannot be null and it has to be at least 4 elements long");
        }
        // Copying means later edits to the caller's array do not change the drawn color.
        this.color = new float[4];
        System.arraycopy(color, 0, this.color, 0, 4);
    }

    @Override
    public final void create() {
    }

    @Override
    public final void draw(float[] m, BaseElement elem) {
        /* object to be drawn */
        MeshBuffer obj = (Mesh)elem;

        // Base drawing runs before the shader's color and position are set.
        super.draw(m, obj);

        // Set the current color
        ColorShader cShader = (ColorShader)shader;
        cShader.setColor(color);

        // Vertices
        cShader.setPositionAttribute((FloatBuffer) ((l7)(obj.mesh)).w, 20);

        // Draw the indexed triangles
        Buffer indices = (ShortBuffer) obj.buffer;
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.limit(), GLES20.GL_UNSIGNED_SHORT, indices);
    }
}

/*
 * A shader program that also looks up a colorRGBA vertex attribute after linking, and lets callers
 * attach or detach a per-vertex color buffer.
 */
package app.gl;

import android.opengl.GLES20;

import java.nio.Buffer;

public final class TexturedShader extends ShaderProgram {

    public int colorLocation;

    public TexturedShader(String vertexShaderCode, String fragmentShaderCode) {
        super(vertexShaderCode, fragmentShaderCode);
        this.colorLocation = -1;
    }

    @Override
    public final void link() {
        super.link();

        // The location stays -1 when linking produced no program or the attribute is missing. In
        // that case setColorPointer throws.
        this.colorLocation = this.program > 0 ? GLES20.glGetAttribLocation(this.program, "colorRGBA") : -1;
    }

    public final void setColorPointer(final Buffer buffer, int stride) {
        final int loc = this.colorLocation;

        if (loc == -1) {
            throw new IllegalStateException("Color attribute was not found in the shader.");
        }

        // A null buffer clears the pointer and disables the array, so later draws use the
        // attribute's constant value instead.
        if (buffer != null) {
            // Four floats per vertex, one for each RGBA channel, not normalized.
            GLES20.glVertexAttribPointer(loc, 4, GLES20.GL_FLOAT, false, stride, buffer);
            GLES20.glEnableVertexAttribArray(this.colorLocation);
        } else {
            GLES20.glVertexAttribPointer(loc, 4, GLES20.GL_FLOAT, false, 0, null);
            GLES20.glDisableVertexAttribArray(this.colorLocation);
        }
    }
}

package app.gl;

import android.opengl.GLES20;

/**
 * OpenGL shader program capable of drawing monochrome geometry.
 */
@SuppressWarnings("WeakerAccess")
public final class ColorShader extends ShaderProgram {

    public int colorLocation;
    public final float[] color;

    public ColorShader(final String vertexShaderCode, final String fragmentShaderCode) {
        super(vertexShaderCode, fragmentShaderCode);

        // Stays -1 until link() finds the "color" uniform; setColor throws before that.
        this.colorLocation = -1;
        this.color = new float[4];

        // Defaults to opaque white so a linked shader draws something before any color is set.
        this.color[0] = this.color[1] = this.color[2] = this.color[3] = 1;
    }

    @Override
    public void link() {
        // Call base class implementation
        super.link();

        // Query for color uniform location in the shader
        this.colorLocation = this.program > 0 ? GLES20.glGetUniformLocation(this.program, "color") : -1;

        // Initialize shader
        this.useProgram();

        // Upload monochrome color to shader
        this.setColor(this.color);

        // Unbind all objects
        GLES20.glUseProgram(0);
    }

    public final void setColor(final float[] color) {
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null.");
        }

        if (this.colorLocation == -1) {
            throw new IllegalStateException("Color uniform was not found in the shader.");
        }

        // Copies color.length values, so an array longer than four overruns this.color and throws.
        System.arraycopy(color, 0, this.color, 0, color.length);

        GLES20.glUniform4fv(this.colorLocation, 1, this.color, 0);
    }
}

package app.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;

/**
 * OpenGL shader program.
 */
@SuppressWarnings("WeakerAccess")
public class ShaderProgram {

    /**
     * Lookup order matters: a missing name stops the search, so later names are ignored.
     */
    public static final String[] SAMPLER_NAMES = new String[] {"sampler", "sampler2", "sampler3"};

    public final String vertexShaderCode, fragmentShaderCode;
    public final float[] viewProjectionMatrix, modelMatrix;
    public final int[] samplerLocations;
    public int program, viewProjectionLocation, modelLocation, positionLocation, texCoordLocation;

    /**
     * Creates a new instance.
     *
     * @param vertexShaderCode Vertex shader source.
     * @param fragmentShaderCode Fragment shader source.
     */
    public ShaderProgram(final String vertexShaderCode, final String fragmentShaderCode) {
        this.viewProjectionLocation = this.modelLocation = this.positionLocation = this.texCoordLocation = -1;

        this.viewProjectionMatrix = new float[16];
        this.modelMatrix = new float[16];
        // Stays -1 for samplers not found; -1 marks the end of the list.
        this.samplerLocations = new int[] {-1, -1, -1};

        // Empty or null sources are rejected here rather than at compile time inside a GL context.
        if ((vertexShaderCode == null) || vertexShaderCode.equals("")) {
            throw new IllegalArgumentException("vertexShaderCode cannot be null or empty.");
        }

        if ((fragmentShaderCode == null) || fragmentShaderCode.equals("")) {
            throw new IllegalArgumentException("fragmentShaderCode cannot be null or empty.");
        }

        this.vertexShaderCode = vertexShaderCode;
        this.fragmentShaderCode = fragmentShaderCode;

        // Initialize matrices
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.setIdentityM(this.viewProjectionMatrix, 0);
    }

    /**
     * Compiles a shader object from the given source code
     *
     * @param source     Shader source.
     * @param shaderType Shader object type.
     * @return A valid OpenGL shader object identifier.
     */
    public static int compileShader(final String source, final int shaderType) {
        int result = GLES20.glCreateShader(shaderType);

        if (result != 0) {
            GLES20.glShaderSource(result, source);
            GLES20.glCompileShader(result);

            int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(result, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            // Compile failure throws while the shader object stays allocated.
            if (compileStatus[0] == 0) {
                throw new RuntimeException("Shader compilation failed.");
            }
        }
        else {
            throw new RuntimeException("Unable to create shader object.");
        }

        return result;
    }

    /**
     * Binds the shader within the current OpenGL context.
     */
    public final void useProgram() {
        GLES20.glUseProgram(program);
    }

    /**
     * Links (using {@link GLES20#glLinkProgram(int)}) the shader within the current OpenGL context, fetching shader variable locations.
     */
    public void link() {
        final int vs = compileShader(this.vertexShaderCode, GLES20.GL_VERTEX_SHADER);
        // Both shaders are compiled before the program exists; a failure in either throws before
        // glCreateProgram.
        final int fs = compileShader(this.fragmentShaderCode, GLES20.GL_FRAGMENT_SHADER);

        // Create program object
        this.program = GLES20.glCreateProgram();

        if (this.program != 0) {
            GLES20.glAttachShader(this.program, vs);
            GLES20.glAttachShader(this.program, fs);

            // Link program object
            GLES20.glLinkProgram(this.program);

            // Check link status
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(this.program, GLES20.GL_LINK_STATUS, linkStatus, 0);

            // Link failure throws with the program id kept in this.program, so useProgram would
            // bind an unlinked program.
            if (linkStatus[0] == 0) {
                throw new RuntimeException("Program linking failed.");
            }
            else {
                // Names must match the shader source; missing uniforms give -1 and later setters
                // throw.
                this.viewProjectionLocation = this.program > 0 ? GLES20.glGetUniformLocation(this.program, "viewProjectionMatrix") : -1;
                this.modelLocation = this.program > 0 ? GLES20.glGetUniformLocation(this.program, "modelMatrix") : -1;

                this.positionLocation = this.program > 0 ? GLES20.glGetAttribLocation(this.program, "position") : -1;
                this.texCoordLocation = this.program > 0 ? GLES20.glGetAttribLocation(this.program, "textureST") : -1;

                if (this.program > 0) {
                    GLES20.glGetAttribLocation(this.program, "textureST2");
                }

                // Find sampler locations
                int count = 0;

                // Stops at the first missing sampler, so count is the number of leading samplers
                // found, from 0 to 3.
                while (count < 3) {
                    this.samplerLocations[count] = this.program > 0 ? GLES20.glGetUniformLocation(this.program, SAMPLER_NAMES[count]) : -1;

                    if (this.samplerLocations[count] < 0) {
                        break;
                    }

                    count += 1;
                }

                int[] texImageUnits = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, texImageUnits, 0);

                // Throw an exception if the available image units are less than the required samplers
                if (texImageUnits[0] < count) {
                    throw new RuntimeException("Max texture image units count is not sufficient.");
                }

                // Initialize shader
                this.useProgram();

                // Upload view projection and model matrices to shader
                this.setModelMatrix(this.modelMatrix);
                // Re-uploads stored matrices, so values set before linking, or identity, take
                // effect after relinking.
                this.setViewProjectionMatrix(this.viewProjectionMatrix);
            }
        }
        else {
            throw new RuntimeException("Unable to create program object.");
        }

        // Unbind all objects
        GLES20.glUseProgram(0);
    }

    /**
     * Sets the model matrix to use within a draw call
     *
     * @param modelMatrix the modelMatrix value to use for drawing
     */
    public final void setModelMatrix(final float[] modelMatrix) {
        if (modelMatrix == null) {
            throw new IllegalArgumentException("modelMatrix cannot be null.");
        }

        if (this.modelLocation == -1) {
            throw new IllegalStateException("Model matrix uniform was not found in the shader.");
        }

        // Copies modelMatrix.length values; arrays longer than 16 throw.
        System.arraycopy(modelMatrix, 0, this.modelMatrix, 0, modelMatrix.length);

        // Requires this program to be in use, since uniforms apply to the current program.
        GLES20.glUniformMatrix4fv(this.modelLocation, 1, false, this.modelMatrix, 0);
    }

    /**
     * Sets the active attribute to use for positions
     *
     * @param vertexBuffer the vertex attribute to use
     * @param stride the number of bytes between repeated aspects of the vertex buffer
     */
    public final void setPositionAttribute(final Buffer vertexBuffer, final int stride) {
        if (this.positionLocation == -1) {
            throw new IllegalStateException("Position attribute was not found in the shader.");
        }

        if (vertexBuffer != null) {
            // Three floats per position; stride is in bytes.
            GLES20.glVertexAttribPointer(this.positionLocation, 3, GLES20.GL_FLOAT, false, stride, vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
        }
        else {
            // A null buffer disables the array so the attribute takes its constant value.
            GLES20.glVertexAttribPointer(this.positionLocation, 4, GLES20.GL_FLOAT, false, 0, null);
            GLES20.glDisableVertexAttribArray(this.positionLocation);
        }
    }

    /**
     * Sets the active attribute to use for texture coordinates
     *
     * @param texCoordBuffer the texture coordinate attribute to use
     * @param stride the number of bytes between repeated aspects of the vertex buffer
     */
    public final void setTexCoordAttribute(final Buffer texCoordBuffer, final int stride) {
        if (this.texCoordLocation == -1) {
            throw new IllegalStateException("Texture coordinates attribute was not found in the shader.");
        }

        if (texCoordBuffer != null) {
            // Two floats per texture coordinate.
            GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, stride, texCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        }
        else {
            GLES20.glVertexAttribPointer(this.texCoordLocation, 4, GLES20.GL_FLOAT, false, 0, null);
            GLES20.glDisableVertexAttribArray(this.texCoordLocation);
        }
    }

    /**
     * Sets the viewProjectionMatrix to use within a draw call
     *
     * @param viewProjectionMatrix the viewProjection value to use for drawing
     */
    public final void setViewProjectionMatrix(final float[] viewProjectionMatrix) {
        if (viewProjectionMatrix == null) {
            throw new IllegalArgumentException("viewProjectionMatrix cannot be null.");
        }

        if (this.viewProjectionLocation == -1) {
            throw new IllegalStateException("View projection matrix uniform was not found in the shader.");
        }

        // Same length rule as setModelMatrix: at most 16 values.
        System.arraycopy(viewProjectionMatrix, 0, this.viewProjectionMatrix, 0, viewProjectionMatrix.length);

        GLES20.glUniformMatrix4fv(this.viewProjectionLocation, 1, false, this.viewProjectionMatrix, 0);
    }
}

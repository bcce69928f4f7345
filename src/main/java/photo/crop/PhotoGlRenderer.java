/*
 * Draws the CropMesh with a textured shader over the photo bitmap using OpenGL ES 2.0.
 * setProjection builds a perspective frustum into projectionMatrix. That matrix serves project and
 * unproject and is handed to the shader in begin. begin selects the program, sets the matrix and
 * binds the texture. draw then points the shader's attributes at the interleaved vertex buffer and
 * issues indexed triangles. setImage allows one bitmap per texture.
 */
package photo.crop;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.l7;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import render.scene.PointerEvent;

import app.gl.BitmapTexture;
import app.gl.BlendedRenderer;
import app.gl.TexturedShader;

/**
 * Photo crop renderer.
 */
public final class PhotoGlRenderer extends BlendedRenderer<CropMesh, TexturedShader> implements PhotoRenderer {

    public final BitmapTexture texture;
    /**
     * Filled by setProjection; it stays all zero until then, so projections done earlier use that
     * zero matrix.
     */
    public final float[] projectionMatrix;

    /**
     * Constructor.
     *
     * @param shader Texture shader.
     */
    public PhotoGlRenderer(@NonNull TexturedShader shader) {
        super(true, shader);
        projectionMatrix = new float[16];
        texture = new BitmapTexture(false);
    }

    @Override
    public void project(float x, float y, float z, @NonNull float[] viewMatrix, @NonNull float[] result) {
        // The inherited overload reports failure by returning false, which is turned into an
        // exception here.
        if (!project(0.0f, 0.0f, -1.0f, viewMatrix, projectionMatrix, result)) {
            throw new IllegalStateException("Point projection cannot be performed in current state.");
        }
    }

    @Override
    public void unproject(float x, float y, float z, @NonNull float[] viewMatrix, @NonNull float[] result) {
        if (!unproject(x, y, z, viewMatrix, projectionMatrix, result)) {
            throw new IllegalStateException("Point unprojection cannot be performed in current state.");
        }
    }

    @Override
    public void create() {
        // Clears the texture state when the renderer is created.
        texture.reset();
    }

    @Override
    public int getViewportHeight() {
        // The viewport size reported here is the texture's size, which updateCrop uses as the
        // denominator for UV ranges.
        return texture.height;
    }

    @Override
    public int getViewportWidth() {
        return texture.width;
    }

    @Override
    public void setProjection(@NonNull PointerEvent projection) {
        super.setProjection(projection);
        // Left, right, bottom and top come from the projection parameters. The near plane is 0.1
        // and the far plane 5000, so the depth -1 used by the controller lies inside the frustum.
        Matrix.frustumM(
                projectionMatrix,
                0,
                projectionParameters.posX,
                projectionParameters.posY,
                projectionParameters.deltaX,
                projectionParameters.deltaY,
                0.1f,
                5000.0f);
    }

    @Override
    public void setImage(@NonNull Bitmap image) {
        // Prevents a second bitmap from replacing the first.
        if (texture.bitmap != null) {
            throw new IllegalStateException("image could be set only once.");
        }
        texture.setBitmap(image);
    }

    @Override
    public void draw(@NonNull float[] modelViewMatrix, @NonNull CropMesh element) {
        final CropMesh mesh = element;
        super.draw(modelViewMatrix, element);
        FloatBuffer bufferedVertices = (FloatBuffer) ((l7) mesh.mesh).w;
        TexturedShader localShader = shader;

        // Stride of 36 bytes (9 floats): position at 0, texture coordinates at 3, color at 5.
        localShader.setPositionAttribute(bufferedVertices, 36);
        // Buffer positions count floats: texture coordinates start at float 3 and colour at float
        // 5.
        bufferedVertices.position(3);
        localShader.setTexCoordAttribute(bufferedVertices, 36);
        bufferedVertices.position(5);
        localShader.setColorPointer(bufferedVertices, 36);
        // Rewinds so that the next use of the buffer starts at the first vertex.
        bufferedVertices.position(0);

        ShortBuffer bufferedIndices = (ShortBuffer) mesh.buffer;
        // The index count is the index buffer's limit, drawn as unsigned shorts.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, bufferedIndices.limit(), GLES20.GL_UNSIGNED_SHORT, bufferedIndices);
    }

    @Override
    public void begin() {
        super.begin();
        TexturedShader localShader = shader;
        // The program is selected first, because GL ES 2.0 applies state such as uniforms to the
        // program in use.
        localShader.useProgram();
        localShader.setViewProjectionMatrix(projectionMatrix);
        texture.bind();
    }
}

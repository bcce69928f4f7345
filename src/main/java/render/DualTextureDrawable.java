/*
 * Draws a mesh with one texture picked from two keyed sets, "up" and "down", using the state of a
 * shared Button2 read on every draw call. The constructor copies both sets into its own
 * SparseArrays after checking that neither is empty or holds nulls. create() resets every texture,
 * and the size queries come from the first up texture. draw() picks a shader by settings.enabled,
 * sets interleaved vertex attributes, binds the texture for settings.activeSide and selectedIndex,
 * and issues one indexed triangle draw.
 */
package render;

import android.opengl.GLES20;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.l7;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import overlay.Button2;

import geometry.Mesh;

import app.gl.AbstractRenderer;
import app.gl.ShaderProgram;
import app.gl.Texture;
import app.gl.TexturedRenderer;

public final class DualTextureDrawable extends AbstractRenderer<Mesh, ShaderProgram> implements TexturedRenderer {
    public final Button2 settings;
    public final SparseArray<Texture> texturesDown;
    public final SparseArray<Texture> texturesUp;
    public final ShaderProgram program;

    /**
     * The emptiness checks run before any copying. A null found during copying throws partway
     * through, so no instance is returned.
     */
    public DualTextureDrawable(ShaderProgram defaultProgram, ShaderProgram program, SparseArray<Texture> upTextures, SparseArray<Texture> downTextures, Button2 settings) {
        super(defaultProgram);
        this.texturesUp = new SparseArray<>();
        this.texturesDown = new SparseArray<>();
        if(upTextures.size() == 0) {
            throw new IllegalArgumentException("texturesUp cannot be empty.");
        }

        if(downTextures.size() == 0) {
            throw new IllegalArgumentException("texturesDown cannot be empty.");
        }

        for(int i = 0; i < upTextures.size(); ++i) {
            Texture resourceTexture = upTextures.valueAt(i);
            if(resourceTexture == null) {
                throw new IllegalArgumentException("texturesUp map cannot contain null textures.");
            }

            // Copying into fresh arrays means that later puts or removes on the caller's arrays do
            // not change the sets used here, though the Texture objects themselves are shared.
            this.texturesUp.put(upTextures.keyAt(i), resourceTexture);
        }

        for(int i = 0; i < downTextures.size(); ++i) {
            Texture resourceTexture = downTextures.valueAt(i);
            if(resourceTexture == null) {
                throw new IllegalArgumentException("texturesDown map cannot contain null textures.");
            }

            this.texturesDown.put(downTextures.keyAt(i), resourceTexture);
        }

        this.settings = settings;
        this.program = program;
    }

    @Override
    public void create() {
        for(int i = 0; i < this.texturesUp.size(); ++i) {
            this.texturesUp.get(this.texturesUp.keyAt(i)).reset();
        }

        for(int i = 0; i < this.texturesDown.size(); ++i) {
            this.texturesDown.get(this.texturesDown.keyAt(i)).reset();
        }

    }

    @Override
    public int getHeight() {
        // SparseArray keeps its keys sorted, so keyAt(0) is the smallest key. The constructor
        // guarantees that this entry exists.
        return this.texturesUp.get(this.texturesUp.keyAt(0)).getHeight();
    }

    @Override
    public int getWidth() {
        return this.texturesUp.get(this.texturesUp.keyAt(0)).getWidth();
    }

    @Override
    public void draw(float[] matrix, Mesh element) {
        Mesh meshElement = element;
        Button2 settings = this.settings;
        // enabled selects the shader passed to the superclass, otherwise the extra
        // program.
        ShaderProgram activeProgram = (settings.enabled ? this.shader : this.program);
        activeProgram.useProgram();
        activeProgram.setModelMatrix(matrix);
        // Interleaved vertex data: position at offset 0, texture coordinates at offset 3, stride 20 bytes
        FloatBuffer vertices = (FloatBuffer)((l7)meshElement.mesh).w;
        activeProgram.setPositionAttribute(vertices, 20);
        // A 20-byte stride is five floats per vertex: three position floats followed by two
        // texture-coordinate floats. The texture-coordinate attribute is set while the buffer sits
        // at float 3.
        vertices.position(3);
        activeProgram.setTexCoordAttribute(vertices, 20);
        // Resetting to 0 leaves the buffer where the next draw's position attribute expects it.
        vertices.position(0);
        // State 1 selects the down texture; any other state uses the up one, keyed by selectedIndex,
        // which must exist in that set.
        if(settings.activeSide == 1) {
            this.texturesDown.get(settings.selectedIndex).bind();
        }
        else {
            this.texturesUp.get(settings.selectedIndex).bind();
        }

        ShortBuffer shortBuffer = (ShortBuffer)meshElement.buffer;
        // Draws limit() indices as triangles (4 is GL_TRIANGLES) from the short index buffer (5123
        // is GL_UNSIGNED_SHORT).
        GLES20.glDrawElements(4, shortBuffer.limit(), 5123, shortBuffer);
    }
}

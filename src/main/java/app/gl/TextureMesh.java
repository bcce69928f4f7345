/*
 * Draws an indexed triangle mesh with one texture. draw activates the shader, calls the parent
 * draw with the matrix, binds the wrapped texture, and points the position and texture-coordinate
 * attributes into one interleaved vertex buffer. It then issues glDrawElements over the mesh's
 * index buffer. Width and height come straight from the TextureQuad.
 */
package app.gl;

import crash.telemetry.MeshBuffer;
import geometry.Mesh;

import android.opengl.GLES20;

import com.google.android.gms.internal.ads.l7;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class TextureMesh extends AbstractRenderer<Mesh, ShaderProgram> implements TexturedRenderer {

    public final TextureQuad texture;

    public TextureMesh(TextureQuad texture, ShaderProgram shader) {
        super(shader);
        this.texture = texture;
    }

    @Override
    public final void create() {
    }

    @Override
    public final int getHeight() {
        return this.texture.height;
    }

    @Override
    public final int getWidth() {
        return this.texture.width;
    }

    @Override
    public final void draw(float[] mvp, Mesh element) {
        final MeshBuffer geom = element;
        final ShaderProgram shader = this.shader;
        shader.useProgram();
        super.draw(mvp, element);

        this.texture.delegate.bind();

        final l7 mesh = (l7) geom.mesh;
        final FloatBuffer vb = (FloatBuffer) mesh.w;
        // Each vertex holds five floats, three for position and then two for texture coordinates,
        // so both attributes share a 20-byte stride.
        shader.setPositionAttribute(vb, 5 * Float.BYTES);

        vb.position(3); // skip the first three floats (xyz).

        shader.setTexCoordAttribute(vb, 5 * Float.BYTES);

        // The position is rewound so the next user of the buffer starts at the first vertex; the
        // attribute pointer has already taken its offset at the moment of the call.
        vb.position(0);

        final ShortBuffer ib = (ShortBuffer) geom.buffer;
        // ib.limit() is the index count, so every index up to the limit is drawn as unsigned
        // shorts, three per triangle.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, ib.limit(), GLES20.GL_UNSIGNED_SHORT, ib);
    }

    @Override
    public final void begin() {
    }
}

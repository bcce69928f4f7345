/*
 * Draws a photo surface mesh as indexed triangles. When hasExtraAttributes is set, it first binds
 * position, texture and color attributes from the mesh's interleaved float buffer.
 */
package app.photo.series;

import androidx.annotation.NonNull;

import android.opengl.GLES20;

import com.google.android.gms.internal.ads.l7;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;


import app.gl.AbstractRenderer;
import app.gl.TexturedShader;

/**
 * Drawer of photo surface meshes.
 */
public final class PhotoSurfaceDrawer extends AbstractRenderer<PhotoSurfaceMesh, TexturedShader> implements SeriesGraphicsHolder {

    public final boolean hasExtraAttributes;

    public PhotoSurfaceDrawer(@NonNull TexturedShader shader, boolean hasExtraAttributes) {
        super(shader);
        this.hasExtraAttributes = hasExtraAttributes;
    }

    @Override
    public final void create() {
    }

    @Override
    public final void draw(float[] modelViewProjectionMatrix, PhotoSurfaceMesh meshBuffer) {

        PhotoSurfaceMesh surface = meshBuffer;

        super.draw(modelViewProjectionMatrix, surface);

        // 36 is the stride in bytes (9 floats of 4 bytes each), and positions 3 and 5 are float
        // offsets to the texture coordinates and the color, matching the layout SurfaceMeshBuilder
        // writes. Resetting the position to 0 leaves the buffer ready for the next draw.
        if (hasExtraAttributes) {
            // Interleaved vertex layout with a stride of 9 floats
            Buffer floatBuffer = (FloatBuffer) ((l7) surface.mesh).w;
            shader.setPositionAttribute(floatBuffer, 36);
            floatBuffer.position(3);
            shader.setTexCoordAttribute(floatBuffer, 36);
            floatBuffer.position(5);
            shader.setColorPointer(floatBuffer, 36);
            floatBuffer.position(0);
        }

        Buffer shortBuffer = (ShortBuffer) surface.buffer;
        // The index count is the buffer's limit, so every index up to that limit is drawn.
        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, shortBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, shortBuffer);
    }
}

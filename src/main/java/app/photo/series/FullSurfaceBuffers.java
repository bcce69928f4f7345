/*
 * Writes a fixed plain square from -0.5 to 0.5 in x and y into a 36-float vertex array and a
 * 6-index array, then passes them to the given PhotoSurfaceMesh. It passes the vertices to its
 * mesh object's d and the indices to copyIndices. Each of the four vertices takes 9 floats, and
 * the optional flip runs only after all four are written.
 */
package app.photo.series;

import app.data.DataBuffers;

import app.photocrop.CropUtilsKt;

import com.google.android.gms.internal.ads.c2_2;
import com.google.android.gms.internal.ads.l7;

/**
 * Contains mesh data, which displays plain surface (without window).
 */
public final class FullSurfaceBuffers extends DataBuffers {

    /**
     * Needs this.vertices to be a float[] of at least 36 and this.indices a short[] of at least 6,
     * as the PhotoSurfaceMesh constructor sets up; other types make the casts throw
     * ClassCastException.
     */
    public final void buildFullGeometry(
            c2_2 window,
            float[] transformationMatrix,
            boolean flipY,
            float texWidth,
            float texHeight,
            PhotoSurfaceMesh surfaceMesh) {

        float[] verticies = (float[]) this.vertices;

        // Corners of the surface square, 9 floats per vertex.
        verticies[0] = -0.5f;
        verticies[1] = 0.5f;
        verticies[2] = 0.0f;
        CropUtilsKt.setTexCoords(verticies, 0, texWidth, texHeight);
        verticies[5] = 1.0f;
        verticies[6] = 1.0f;
        verticies[7] = 1.0f;
        verticies[8] = 1.0f;

        verticies[9] = 0.5f;
        verticies[10] = 0.5f;
        verticies[11] = 0.0f;
        CropUtilsKt.setTexCoords(verticies, 9, texWidth, texHeight);
        verticies[14] = 1.0f;
        verticies[15] = 1.0f;
        verticies[16] = 1.0f;
        verticies[17] = 1.0f;

        verticies[18] = -0.5f;
        verticies[19] = -0.5f;
        verticies[20] = 0.0f;
        CropUtilsKt.setTexCoords(verticies, 18, texWidth, texHeight);
        verticies[23] = 1.0f;
        verticies[24] = 1.0f;
        verticies[25] = 1.0f;
        verticies[26] = 1.0f;

        verticies[27] = 0.5f;
        verticies[28] = -0.5f;
        verticies[29] = 0.0f;
        CropUtilsKt.setTexCoords(verticies, 27, texWidth, texHeight);
        verticies[32] = 1.0f;
        verticies[33] = 1.0f;
        verticies[34] = 1.0f;
        verticies[35] = 1.0f;

        if (flipY) {
            CropUtilsKt.flipYOffsets(verticies, texWidth);
        }

        verticies = (float[]) this.vertices;
        ((l7) surfaceMesh.mesh).d(36, verticies);

        short[] indices = (short[]) this.indices;
        // Vertices are top-left, top-right, bottom-left, bottom-right (with +y up), so 0-2-1 and
        // 2-3-1 both wind counterclockwise and together cover the square.
        indices[0] = 0;
        indices[1] = 2;
        indices[2] = 1;

        indices[3] = 2;
        indices[4] = 3;
        indices[5] = 1;

        surfaceMesh.copyIndices(indices, 6);
    }

}

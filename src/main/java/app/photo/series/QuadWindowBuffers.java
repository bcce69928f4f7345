package app.photo.series;

import app.data.DataBuffers;

/**
 * Vertex and index buffers of the photo surface mesh with a quad window (12 vertices, 16 triangles).
 */
public final class QuadWindowBuffers extends DataBuffers {

    // Window corners and projected base corners. Updated on each build.
    public final float[][] corners = new float[8][2];

    // Updated on each build.
    public final float[] scratch = new float[4];

    // Updated on each build.
    public final float[] screenPoint = new float[4];

    // Triangle vertices checked while selecting triangles.
    public final float[] vertexA = new float[3];

    public final float[] vertexB = new float[3];

    public final float[] vertexC = new float[3];

    // Two edges of the checked triangle and their cross product.
    public final float[][] edgeNormals = new float[3][3];

    public QuadWindowBuffers() {
        vertices = new float[108];
        indices = new short[48];
    }
}

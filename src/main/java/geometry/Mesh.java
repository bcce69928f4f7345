package geometry;

import com.google.android.gms.internal.ads.l7;

import crash.telemetry.MeshBuffer;

/**
 * Unit quad centred on the origin (x, y from -0.5 to 0.5, z 0) with texture coordinates, five
 * floats a vertex (x, y, z, u, v), drawn as two triangles.
 */
public class Mesh extends MeshBuffer {

    /**
     * @param left   texture u of the left edge.
     * @param right  texture u of the right edge.
     * @param top    texture v of the top edge.
     * @param bottom texture v of the bottom edge.
     */
    public Mesh(float left, float right, float top, float bottom) {
        // 20 floats are four vertices of five floats each; 6 indices make the two triangles.
        super(new l7(20), 6);
        final float[] vertices = new float[20];
        // A 2 x 2 grid gives the corners top left, top right, bottom left and bottom right, in
        // that order.
        fillGrid(vertices, 5, 2, 2, left, right, top, bottom);
        final short[] indices = new short[6];
        // For 2 x 2 this writes 0, 2, 1, 1, 2, 3.
        fillIndices(indices, 2, 2);
        copyIndices(indices, indices.length);
        uploadVertices(vertices);
    }

    /**
     * Writes two triangles for each cell of a grid of columns x rows vertices, laid out row by row.
     */
    public static void fillIndices(short[] indices, int columns, int rows) {
        int i = 0;
        // Needs (columns - 1) * (rows - 1) * 6 entries; a single row or column writes none.
        for (int y = 0; y < rows - 1; y++) {
            for (int x = 0; x < columns - 1; x++) {
                // Short indices keep a grid at 32767 vertices at most.
                final int topLeft = y * columns + x;
                final int bottomLeft = topLeft + columns;
                indices[i++] = (short) topLeft;
                indices[i++] = (short) bottomLeft;
                indices[i++] = (short) (topLeft + 1);
                indices[i++] = (short) (topLeft + 1);
                indices[i++] = (short) bottomLeft;
                indices[i++] = (short) (bottomLeft + 1);
            }
        }
    }

    /**
     * Fills a grid of columns x rows vertices, components floats each, row by row from the top:
     * position spread over -0.5..0.5 (y down from 0.5) with z 0, and texture u from left to
     * right, v from top to bottom. Components past the fifth are left as they are.
     */
    public static void fillGrid(float[] vertices, int components, int columns, int rows,
                                float left, float right, float top, float bottom) {
        for (int y = 0; y < rows; y++) {
            // rx and ry run from 0 to 1; with 2 rows ry is 0 and then 1.
            final float ry = y / (float) (rows - 1);
            for (int x = 0; x < columns; x++) {
                final float rx = x / (float) (columns - 1);
                final int i = (y * columns + x) * components;
                vertices[i] = rx - 0.5f;
                // y is flipped so that the first row is at the top, at 0.5.
                vertices[i + 1] = 0.5f - ry;
                vertices[i + 2] = 0.0f;
                vertices[i + 3] = left + (right - left) * rx;
                vertices[i + 4] = top + (bottom - top) * ry;
            }
        }
    }
}

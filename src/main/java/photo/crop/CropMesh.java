package photo.crop;

import androidx.annotation.NonNull;

import app.photocrop.CropUtilsKt;

import crash.telemetry.MeshBuffer;

import com.google.android.gms.internal.ads.l7;
import com.evdenor.corelibrary.common.Rectangle;

import geometry.Mesh;

/**
 * Crop mesh.
 */
public final class CropMesh extends MeshBuffer {

    public final Rectangle croppedRect = new Rectangle();
    public final Rectangle rotatedRect = new Rectangle();
    /**
     * 6 x 6 grid vertices of 9 floats each: 36 * 9 = 324.
     */
    public final float[] vertices = new float[324];

    /**
     * Constructor.
     */
    public CropMesh() {
        // The index count is 5 x 5 grid cells with two triangles each: 25 * 6 = 150.
        super(new l7(VERTICES_TOTAL * VERTEX_COMPONENTS), INDICES_TOTAL);
        final short[] indices = new short[INDICES_TOTAL];
        Mesh.fillIndices(indices, GRID_HORIZONTAL_VERTICES, GRID_VERTICAL_VERTICES);
        copyIndices(indices, INDICES_TOTAL);

        // Starts with the full -1..1 rectangle and the middle half cropped, so the buffer holds
        // valid geometry before the first crop update.
        updateVertices(
                new Rectangle(-1.0f, 1.0f, 1.0f, -1.0f),
                new Rectangle(0.25f, 0.25f, 0.75f, 0.75f),
                0,
                false,
                1.0f,
                1.0f);
    }

    /**
     * Updates vertices in the buffer.
     *
     * @param photoRectangle    Photo rectangle.
     * @param croppedSection    Cropped section relative to photo rectangle (from 0.0f to 1.0f).
     * @param rotation          Rotation in degrees. Can be 0, 90, 180 or 270.
     * @param flipped           Indicates if the photo should be flipped horizontally (left becomes right).
     * @param usedHorizontalUv  Used horizontal UV range.
     * @param usedVerticalUv    Used vertical UV range.
     */
    public void updateVertices(
            @NonNull Rectangle photoRectangle,
            @NonNull Rectangle croppedSection,
            int rotation,
            boolean flipped,
            float usedHorizontalUv,
            float usedVerticalUv) {
        if (photoRectangle == null) {
            throw new IllegalArgumentException("photoRectangle cannot be null.");
        }
        if (croppedSection == null) {
            throw new IllegalArgumentException("croppedSection cannot be null.");
        }
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            throw new IllegalArgumentException("rotation has to be 0, 90, 180 or 270.");
        }
        // A zero range would give every vertex the same texture coordinate on that axis.
        if (usedHorizontalUv <= 0.0f) {
            throw new IllegalArgumentException("usedHorizontalRatio has to be > 0.0.");
        }
        if (usedVerticalUv <= 0.0f) {
            throw new IllegalArgumentException("usedVerticalRatio has to be > 0.0.");
        }

        final float[] vertices = this.vertices;
        Mesh.fillGrid(
                vertices,
                VERTEX_COMPONENTS,
                GRID_HORIZONTAL_VERTICES,
                GRID_VERTICAL_VERTICES,
                0.0f,
                1.0f,
                0.0f,
                1.0f);

        // At 90 or 270 degrees the photo's width and height trade places, so the edges are
        // swapped.
        if (rotation % 180 == 0) {
            rotatedRect.fill(photoRectangle);
        } else {
            rotatedRect.left = photoRectangle.bottom;
            rotatedRect.right = photoRectangle.top;
            rotatedRect.top = photoRectangle.right;
            rotatedRect.bottom = photoRectangle.left;
        }

        croppedRect.left = rotatedRect.left + rotatedRect.width() * croppedSection.left;
        croppedRect.right = rotatedRect.left + rotatedRect.width() * croppedSection.right;
        // The section runs top-down from 0, while scene y grows upward, hence the 1 - value. With
        // the defaults (bottom -1, height 2, section 0.25..0.75), bottom becomes -0.5 and top
        // becomes 0.5.
        croppedRect.bottom = rotatedRect.bottom + rotatedRect.height() * (1.0f - croppedSection.bottom);
        croppedRect.top = rotatedRect.bottom + rotatedRect.height() * (1.0f - croppedSection.top);

        // Mirrors around x = 0, swapping the edges so that left stays below right.
        if (flipped) {
            float swap = croppedRect.left;
            croppedRect.left = -croppedRect.right;
            croppedRect.right = -swap;
        }

        // Vertex layout: position (0-2), texture coordinates (3-4), color (5-8).
        for (int x = 0; x < GRID_HORIZONTAL_VERTICES; ++x) {
            for (int y = 0; y < GRID_VERTICAL_VERTICES; ++y) {
                final int vertexIndex = vertexIndex(x, y);
                // Columns 1-2 and 3-4 share a position. The zero-width strips let alpha jump from
                // the dimmed border to the opaque crop instead of fading across it.
                switch (x) {
                    case 0:
                        vertices[vertexIndex] = rotatedRect.left;
                        break;
                    case 1:
                    case 2:
                        vertices[vertexIndex] = croppedRect.left;
                        break;
                    case 3:
                    case 4:
                        vertices[vertexIndex] = croppedRect.right;
                        break;
                    case 5:
                        vertices[vertexIndex] = rotatedRect.right;
                        break;
                }
                switch (y) {
                    case 0:
                        vertices[vertexIndex + 1] = rotatedRect.top;
                        break;
                    case 1:
                    case 2:
                        vertices[vertexIndex + 1] = croppedRect.top;
                        break;
                    case 3:
                    case 4:
                        vertices[vertexIndex + 1] = croppedRect.bottom;
                        break;
                    case 5:
                        vertices[vertexIndex + 1] = rotatedRect.bottom;
                        break;
                }
                vertices[vertexIndex + 2] = RELATIVE_Z_POSITION;
                vertices[vertexIndex + 5] = 1.0f;
                vertices[vertexIndex + 6] = 1.0f;
                vertices[vertexIndex + 7] = 1.0f;
                vertices[vertexIndex + 8] = EDGE_TRANSPARENCY;
            }
        }

        // Only the four inner crop corners are opaque, so only the cropped area is drawn at full
        // alpha.
        vertices[vertexIndex(2, 2) + 8] = 1.0f;
        vertices[vertexIndex(3, 2) + 8] = 1.0f;
        vertices[vertexIndex(3, 3) + 8] = 1.0f;
        vertices[vertexIndex(2, 3) + 8] = 1.0f;

        for (int x = 0; x < GRID_HORIZONTAL_VERTICES; ++x) {
            for (int y = 0; y < GRID_VERTICAL_VERTICES; ++y) {
                final int vertexIndex = vertexIndex(x, y);
                final float photoWidth = rotatedRect.width();
                final float photoHeight = rotatedRect.height();
                final float dx = vertices[vertexIndex];
                final float dy = vertices[vertexIndex + 1];
                // Positions are centred on 0, so x / width + 0.5 maps the photo onto 0..1. The
                // result is scaled to the part of the texture that the bitmap fills.
                vertices[vertexIndex + 3] = ((dx / photoWidth) + 0.5f) * usedHorizontalUv;
                // With a vertical range of 1, the top edge (dy = h/2) maps to 0 and the bottom
                // edge maps to 1. A smaller range shifts the photo to the end of the texture
                // nearest v = 1.
                vertices[vertexIndex + 4] = (1.0f - usedVerticalUv) + ((0.5f - (dy / photoHeight)) * usedVerticalUv);
            }
        }

        if (flipped) {
            CropUtilsKt.flipYOffsets(vertices, usedHorizontalUv);
        }

        uploadVertices(vertices);
    }

    /**
     * Computes index inside vertex buffer of the first component for vertex positioned at [vx, vy].
     *
     * @param vx Horizontal position in vertex grid.
     * @param vy Vertical position in vertex grid.
     * @return Index of the vertex's first component.
     */
    public static int vertexIndex(int vx, int vy) {
        // Rows are laid out one after another. For example, vertexIndex(2, 3) = (3 * 6 + 2) * 9 =
        // 180.
        return (vy * GRID_HORIZONTAL_VERTICES + vx) * VERTEX_COMPONENTS;
    }

    /** The number of horizontal vertices in the grid. */
    private static final int GRID_HORIZONTAL_VERTICES = 6;

    /** The number of vertical vertices in the grid. */
    private static final int GRID_VERTICAL_VERTICES = 6;

    /** The number of float components of a single vertex. */
    private static final int VERTEX_COMPONENTS = 9;

    /** The number of indices. */
    private static final int INDICES_TOTAL = 150;

    /** The number of vertices. */
    private static final int VERTICES_TOTAL = GRID_HORIZONTAL_VERTICES * GRID_VERTICAL_VERTICES;

    /** Alpha component for vertices located at the edge of the grid. */
    private static final float EDGE_TRANSPARENCY = 0.4f;

    /** Relative z axis position for all vertex grid vertices. */
    private static final float RELATIVE_Z_POSITION = -1.0f;
}

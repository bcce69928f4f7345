/*
 * Builds the photo surface as a unit square from -0.5 to 0.5 and, depending on the window object,
 * fills the area between the square's corners and a window outline with triangles. The outline is
 * either four corners from a BezierCurve or arcs traced along an EllipticalShape; with no usable
 * window it is just the plain square. buildGeometry validates its arguments and picks one of three
 * buffer sets: quadData, rectData or fullData. It writes 9-float vertices and triangle indices
 * into that set, then passes the vertices to the mesh object's d and the indices to copyIndices.
 * The buffer sets are fields reused on every call, so each build overwrites the previous one, and
 * the constructor leaves a plain square in place before the first build.
 */
package app.photo.series;

import app.ads.overlay.OverlayHelper;

import app.photocrop.CropUtilsKt;

import crash.telemetry.MeshBuffer;

import app.curve.BezierCurve;
import app.curve.EllipticalShape;

import android.opengl.Matrix;

import com.google.android.gms.internal.ads.c2_2;
import com.google.android.gms.internal.ads.l7;
import com.evdenor.corelibrary.common.Rectangle;

/**
 * Builds photo surface mesh for a given window shape.
 * <p/>
 * This class is NOT thread-safe.
 */
public final class PhotoSurfaceMesh extends MeshBuffer {

    /**
     * Buffers for the quad-window build: 12 vertices (108 floats) and 48 indices, plus scratch
     * vectors shared across calls.
     */
    public final QuadWindowBuffers quadData = new QuadWindowBuffers();

    /**
     * Plain-square buffers, used when the window is null, when a() is false or when v is neither 1
     * nor 2.
     */
    public final FullSurfaceBuffers fullData;

    /**
     * Buffers for the elliptical build; its indices must hold at least the 744 entries that branch
     * writes.
     */
    public final SurfaceMeshBuilder rectData = new SurfaceMeshBuilder();

    /**
     * Sizes come from the three builds. 108 is 12 vertices × 9 floats (quad), 1656 is 184 × 9 (4
     * corners plus 4 arcs of 45 vertices), and 36 is 4 × 9 (plain). For indices, 48 is 16
     * triangles × 3, 744 is 24 + 60 × 12, and 6 is 2 × 3.
     */
    public PhotoSurfaceMesh() {
        // Buffers are sized for the largest of the quad window, curved window and full surface meshes.
        super(new l7(Math.max(Math.max(108, 1656), 36)), Math.max(Math.max(48, 744), 6));
        FullSurfaceBuffers fullData = new FullSurfaceBuffers();
        fullData.vertices = new float[36];
        fullData.indices = new short[6];
        this.fullData = fullData;
        // The arrays must exist before this call because it writes into them; a 1 × 1 texture size
        // with no flip leaves a plain square in the mesh until buildGeometry first runs.
        this.fullData.buildFullGeometry(null, null, false, 1.0f, 1.0f, this);
    }

    /**
     * Builds photo surface mesh (vertices, indices) according to the given parameters.
     *
     * @param window Window through which the photo is shown, may be null.
     * @param transformationMatrix Matrix applied to the window points. Required if the window is defined.
     * @param flipY Defines if photo bitmap should be drawn as flipped.
     * @param texWidth Texture width passed to texture coordinate calculation.
     * @param texHeight Texture height passed to texture coordinate calculation.
     */
    public final void buildGeometry(c2_2 window, float[] transformationMatrix, boolean flipY, float texWidth,
            float texHeight) {

        // Checked before any buffer is written, so this failure leaves the previous mesh as it
        // was; the matrix may be null only when window is null or a() is false.
        if (window != null && window.a() && transformationMatrix == null) {
            throw new IllegalArgumentException("transformationMatrix cannot be null, if " +
                    "the window is defined.");
        }

        FullSurfaceBuffers fullData = this.fullData;

        if (window != null && window.a()) {
            // v picks the build: 1 goes to the quad branch further down, 2 to the elliptical
            // branch, and any other value to the plain square.
            int type = window.v;

            if (type != 1) {
                if (type != 2) {
                    fullData.buildFullGeometry(window, transformationMatrix, flipY, texWidth, texHeight, this);
                    return;
                }

                SurfaceMeshBuilder rectData = this.rectData;
                float[] arcStart = rectData.startPoint;

                if (window == null) {
                    throw new IllegalArgumentException("window cannot be null.");
                }
                if (!window.a()) {
                    throw new IllegalArgumentException("window has to be defined.");
                }
                if (transformationMatrix == null) {
                    throw new IllegalArgumentException("transformationMatrix cannot be null.");
                }

                // w must hold an EllipticalShape when v is 2, otherwise this cast throws
                // ClassCastException.
                EllipticalShape shape = (EllipticalShape) window.w;
                float[] vertices = (float[]) rectData.vertices;

                // Corners of the surface square, 9 floats per vertex.
                vertices[0] = -0.5f;
                vertices[1] = 0.5f;
                vertices[2] = 0.0f;
                CropUtilsKt.setTexCoords(vertices, 0, texWidth, texHeight);
                vertices[5] = 1.0f;
                vertices[6] = 1.0f;
                vertices[7] = 1.0f;
                vertices[8] = 1.0f;

                vertices[9] = 0.5f;
                vertices[10] = 0.5f;
                vertices[11] = 0.0f;
                CropUtilsKt.setTexCoords(vertices, 9, texWidth, texHeight);
                vertices[14] = 1.0f;
                vertices[15] = 1.0f;
                vertices[16] = 1.0f;
                vertices[17] = 1.0f;

                // Vertex 2 is (0.5, -0.5) and vertex 3 is (-0.5, -0.5), so indices 0 to 3 walk
                // round the square, unlike the plain square's order; the corner triangles below
                // depend on neighbours being consecutive.
                vertices[18] = 0.5f;
                vertices[19] = -0.5f;
                vertices[20] = 0.0f;
                CropUtilsKt.setTexCoords(vertices, 18, texWidth, texHeight);
                vertices[23] = 1.0f;
                vertices[24] = 1.0f;
                vertices[25] = 1.0f;
                vertices[26] = 1.0f;

                vertices[27] = -0.5f;
                vertices[28] = -0.5f;
                vertices[29] = 0.0f;
                CropUtilsKt.setTexCoords(vertices, 27, texWidth, texHeight);
                vertices[32] = 1.0f;
                vertices[33] = 1.0f;
                vertices[34] = 1.0f;
                vertices[35] = 1.0f;

                // Window bounds relative to the shape center.
                Rectangle bounds = rectData.bounds;
                // getBounds fills bounds in shape coordinates and every side is then shifted by
                // the center; for example, x bounds 2 to 6 with center x 4 become -2 to 2.
                shape.getBounds(bounds);
                float left = bounds.left;
                float[] center = shape.center;
                float centerX = center[0];
                float relativeLeft = bounds.left = left - centerX;
                float relativeRight = bounds.right -= centerX;
                float top = bounds.top;
                float centerY = center[1];
                float relativeTop = top - centerY;
                bounds.top = relativeTop;
                bounds.bottom -= centerY;

                // Four arcs of the window outline, one per bounds side.
                arcStart[0] = relativeRight;
                arcStart[1] = relativeTop;
                float[] arcEnd = rectData.endPoint;
                arcEnd[0] = relativeLeft;
                arcEnd[1] = relativeTop;
                // Writing starts at vertex 4, right after the square corners, and the result feeds
                // the next call's start and finally the vertex count. The arcs run along
                // bounds.top from right to left, then bounds.left downward, then bounds.bottom
                // rightward, then bounds.right back, so the outline ends where it began.
                int vertexCount = rectData.appendEdgeVertices(4, shape, arcStart, arcEnd, transformationMatrix,
                        texWidth, texHeight);

                float startX = arcStart[0] = bounds.left;
                arcStart[1] = bounds.top;
                arcEnd[0] = startX;
                arcEnd[1] = bounds.bottom;
                vertexCount = rectData.appendEdgeVertices(vertexCount, shape, arcStart, arcEnd, transformationMatrix,
                        texWidth, texHeight);

                arcStart[0] = bounds.left;
                float startY = arcStart[1] = bounds.bottom;
                arcEnd[0] = bounds.right;
                arcEnd[1] = startY;
                vertexCount = rectData.appendEdgeVertices(vertexCount, shape, arcStart, arcEnd, transformationMatrix,
                        texWidth, texHeight);

                startX = arcStart[0] = bounds.right;
                arcStart[1] = bounds.bottom;
                arcEnd[0] = startX;
                arcEnd[1] = bounds.top;
                vertexCount = rectData.appendEdgeVertices(vertexCount, shape, arcStart, arcEnd, transformationMatrix,
                        texWidth, texHeight);

                // Runs only after all corner and outline vertices are written, so the flip covers
                // the whole array.
                if (flipY) {
                    CropUtilsKt.flipYOffsets((float[]) rectData.vertices, texWidth);
                }

                // With 45 vertices per arc, as the index math below assumes, vertexCount ends at 4
                // + 4 × 45 = 184, so 1656 floats are passed.
                vertices = (float[]) rectData.vertices;
                ((l7) this.mesh).d(vertexCount * 9, vertices);

                // Finding the arc whose first vertex is closest to the first surface corner.
                float closestDistance = Float.MAX_VALUE;
                int closestArc = 0;
                for (int arc = 0; arc < 4; arc++) {
                    // Arc k starts at vertex k × 45 + 4, whose x sits at float (k × 45 + 4) × 9;
                    // arc 2 starts at vertex 94, float 846. The difference is taken against the
                    // start of vertices, square corner 0 at (-0.5, 0.5), and with <= a tie goes to
                    // the later arc.
                    int offset = (arc * 45 + 4) * 9;
                    arcStart[0] = vertices[offset];
                    arcStart[1] = vertices[offset + 1];
                    OverlayHelper.subtract(arcStart, vertices, arcStart);
                    float distance = OverlayHelper.length(arcStart);
                    if (distance <= closestDistance) {
                        closestArc = arc;
                        closestDistance = distance;
                    }
                }

                // The other arcs follow in descending order with wrap-around. For closestArc 0
                // this gives first 4, second 139, third 94 and fourth 49; for closestArc 2 it
                // gives 94, 49, 4, 139.
                short firstArc = (short) (closestArc * 45 + 4);
                int arc = closestArc - 1;
                if (arc < 0) {
                    arc = 3;
                }
                short secondArc = (short) (arc * 45 + 4);
                arc = arc - 1;
                if (arc < 0) {
                    arc = 3;
                }
                short thirdArc = (short) (arc * 45 + 4);
                arc = arc - 1;
                short fourthArc = (short) ((arc < 0 ? 3 : arc) * 45 + 4);

                // Triangles between the surface corners and the window outline.
                short[] indices = (short[]) rectData.indices;
                // Corner 0 fans from fourthArc to firstArc to secondArc, corner 1 from secondArc
                // to thirdArc, corner 2 from thirdArc to fourthArc, and triangles such as
                // 0-secondArc-1 span between neighbouring corners; this gives eight triangles, 24
                // indices.
                indices[0] = 0;
                indices[1] = firstArc;
                indices[2] = secondArc;
                indices[3] = 0;
                indices[4] = secondArc;
                indices[5] = 1;
                indices[6] = 0;
                indices[7] = fourthArc;
                indices[8] = firstArc;
                indices[9] = 0;
                indices[10] = 3;
                indices[11] = fourthArc;
                indices[12] = 1;
                indices[13] = secondArc;
                indices[14] = thirdArc;
                indices[15] = 1;
                indices[16] = thirdArc;
                indices[17] = 2;
                indices[18] = thirdArc;
                indices[19] = fourthArc;
                indices[20] = 2;
                indices[21] = fourthArc;
                indices[22] = 3;
                indices[23] = 2;

                // Strips along the window outline, three vertices per outline step.
                int indexPosition = 24;
                // The 180 outline vertices 4 to 183 are read as 60 consecutive triples. Each step
                // joins its triple to the next with four triangles, two between the first and
                // second members and two between the second and third, for 12 indices per step.
                for (int step = 0; step < 60; step++) {
                    short current0 = (short) (step * 3 + 4);
                    short current1 = (short) (current0 + 1);
                    short current2 = (short) (current0 + 2);
                    short next0;
                    short next1;
                    short next2;
                    // The last step starts at vertex 181 and wraps back to the first triple 4, 5,
                    // 6, closing the ring.
                    if (step < 59) {
                        next0 = (short) (current0 + 3);
                        next1 = (short) (current0 + 4);
                        next2 = (short) (current0 + 5);
                    } else {
                        next0 = 4;
                        next1 = 5;
                        next2 = 6;
                    }
                    indices = (short[]) rectData.indices;
                    indices[indexPosition] = current0;
                    indices[indexPosition + 1] = next0;
                    indices[indexPosition + 2] = next1;
                    indices[indexPosition + 3] = current0;
                    indices[indexPosition + 4] = next1;
                    indices[indexPosition + 5] = current1;
                    indices[indexPosition + 6] = current1;
                    indices[indexPosition + 7] = next1;
                    indices[indexPosition + 8] = next2;
                    indices[indexPosition + 9] = current1;
                    indices[indexPosition + 10] = next2;
                    indices[indexPosition + 11] = current2;
                    indexPosition += 12;
                }

                copyIndices((short[]) rectData.indices, 744);
                return;
            }

            QuadWindowBuffers quadData = this.quadData;
            float[] scratch = quadData.scratch;

            if (window == null) {
                throw new IllegalArgumentException("window cannot be null.");
            }
            if (!window.a()) {
                throw new IllegalArgumentException("window has to be defined.");
            }
            if (transformationMatrix == null) {
                throw new IllegalArgumentException("transformationMatrix cannot be null.");
            }

            // w must hold a BezierCurve when v is 1, otherwise this cast throws
            // ClassCastException.
            BezierCurve bezierCurve = (BezierCurve) window.w;
            float[] screenPoint = quadData.screenPoint;
            float[] verticies = (float[]) quadData.vertices;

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

            verticies[18] = 0.5f;
            verticies[19] = -0.5f;
            verticies[20] = 0.0f;
            CropUtilsKt.setTexCoords(verticies, 18, texWidth, texHeight);
            verticies[23] = 1.0f;
            verticies[24] = 1.0f;
            verticies[25] = 1.0f;
            verticies[26] = 1.0f;

            verticies[27] = -0.5f;
            verticies[28] = -0.5f;
            verticies[29] = 0.0f;
            CropUtilsKt.setTexCoords(verticies, 27, texWidth, texHeight);
            verticies[32] = 1.0f;
            verticies[33] = 1.0f;
            verticies[34] = 1.0f;
            verticies[35] = 1.0f;

            // scratch is the homogeneous input (x, y, 0, 1) for Matrix.multiplyMV, so the matrix's
            // translation applies; x and y are set per point and the product lands in screenPoint.
            scratch[2] = 0.0f;
            scratch[3] = 1.0f;

            float[][] controlPoints = quadData.corners;

            // Projecting base control points, stored in the second half of the corners.
            bezierCurve.getBaseControlPoints(controlPoints);
            // This loop reads entries 0 to 3 as getBaseControlPoints left them, so it must run
            // before setControlPoints is called on the same array.
            for (int i = 0; i < 4; i++) {
                float[] current = controlPoints[i];
                scratch[0] = current[0];
                scratch[1] = current[1];
                Matrix.multiplyMV(quadData.screenPoint, 0, transformationMatrix, 0, scratch, 0);
                float[] sSecond = controlPoints[i + 4];
                sSecond[0] = screenPoint[0];
                sSecond[1] = screenPoint[1];
            }

            // Projecting control points in place.
            bezierCurve.setControlPoints(controlPoints);
            for (int i = 0; i < 4; i++) {
                float[] current = controlPoints[i];
                scratch[0] = current[0];
                scratch[1] = current[1];
                Matrix.multiplyMV(quadData.screenPoint, 0, transformationMatrix, 0, scratch, 0);
                float[] sSecond = controlPoints[i];
                sSecond[0] = screenPoint[0];
                sSecond[1] = screenPoint[1];
            }

            // scratch is reused below as the output of subtract; clearing its last two slots keeps
            // the projection's 1 out of the measured vector.
            scratch[2] = 0.0f;
            scratch[3] = 0.0f;

            // Choosing control point that is closest to the first surface corner.
            float closestDistance = Float.MAX_VALUE;
            int closestCurveIndex = 0;
            for (int i = 0; i < 4; i++) {
                // Each control point is compared with the start of vertices, square corner 0 at
                // (-0.5, 0.5); with <= a tie goes to the higher index.
                OverlayHelper.subtract(controlPoints[i], (float[]) quadData.vertices, scratch);
                float distance = OverlayHelper.length(scratch);
                if (distance <= closestDistance) {
                    closestCurveIndex = i;
                    closestDistance = distance;
                }
            }

            // Window corners, starting from the closest one.
            int vertexIndex = 4;
            for (int i = 0; i < 4; i++) {
                // The rotation keeps the window order but starts at the closest point; with
                // closestCurveIndex 2, control points 2, 3, 0 and 1 become vertices 4 to 7.
                int corner = i + closestCurveIndex;
                if (corner >= 4) {
                    corner -= 4;
                }
                int offset = vertexIndex * 9;
                vertexIndex++;
                verticies = (float[]) quadData.vertices;
                float[] current = controlPoints[corner];
                verticies[offset] = current[0];
                verticies[offset + 1] = current[1];
                verticies[offset + 2] = 0.0f;
                CropUtilsKt.setTexCoords(verticies, offset, texWidth, texHeight);
                verticies[offset + 5] = 1.0f;
                verticies[offset + 6] = 1.0f;
                verticies[offset + 7] = 1.0f;
                verticies[offset + 8] = 1.0f;
            }

            // Projected base corners in the same order, last attribute set to zero.
            for (int i = 0; i < 4; i++) {
                // The same rotation over entries 4 to 7: for closestCurveIndex 2, entries 6, 7, 4
                // and 5 become vertices 8 to 11, so vertex 8 + k pairs with window vertex 4 + k.
                // vertexIndex ends at 12, which gives 108 floats.
                int corner = i + 4 + closestCurveIndex;
                if (corner >= 8) {
                    corner -= 4;
                }
                int offset = vertexIndex * 9;
                vertexIndex++;
                verticies = (float[]) quadData.vertices;
                float[] current = controlPoints[corner];
                verticies[offset] = current[0];
                verticies[offset + 1] = current[1];
                verticies[offset + 2] = 0.0f;
                CropUtilsKt.setTexCoords(verticies, offset, texWidth, texHeight);
                verticies[offset + 5] = 1.0f;
                verticies[offset + 6] = 1.0f;
                verticies[offset + 7] = 1.0f;
                verticies[offset + 8] = 0.0f;
            }

            if (flipY) {
                CropUtilsKt.flipYOffsets((float[]) quadData.vertices, texWidth);
            }

            verticies = (float[]) quadData.vertices;
            ((l7) this.mesh).d(vertexIndex * 9, verticies);

            // Connecting surface corners to window corners, adding a triangle while it keeps its winding.
            short windowCorner = 0;
            int indexPosition = 0;
            for (short surfaceCorner = 0; surfaceCorner < 4; surfaceCorner++) {
                boolean adding = true;
                do {
                    short nextWindowCorner = (short) (windowCorner + 1);
                    if (nextWindowCorner > 4) {
                        adding = false;
                    } else {
                        float[] vertexA = quadData.vertexA;
                        float[] current = (float[]) quadData.vertices;
                        int offsetA = surfaceCorner * 9;
                        vertexA[0] = current[offsetA];
                        vertexA[1] = current[offsetA + 1];
                        vertexA[2] = current[offsetA + 2];
                        float[] vertexB = quadData.vertexB;
                        int windowVertex = windowCorner + 4;
                        int offsetB = windowVertex * 9;
                        vertexB[0] = current[offsetB];
                        vertexB[1] = current[offsetB + 1];
                        vertexB[2] = current[offsetB + 2];
                        float[] vertexC = quadData.vertexC;
                        int nextWindowVertex = nextWindowCorner % 4 + 4;
                        int offsetC = nextWindowVertex * 9;
                        vertexC[0] = current[offsetC];
                        vertexC[1] = current[offsetC + 1];
                        vertexC[2] = current[offsetC + 2];
                        float[][] edgeNormals = quadData.edgeNormals;
                        OverlayHelper.subtract(vertexB, vertexA, edgeNormals[0]);
                        OverlayHelper.subtract(vertexC, vertexA, edgeNormals[1]);
                        OverlayHelper.cross(edgeNormals[0], edgeNormals[1], edgeNormals[2]);
                        if (edgeNormals[2][2] <= 0.0f) {
                            adding = false;
                        } else {
                            short[] indices = (short[]) quadData.indices;
                            indices[indexPosition] = surfaceCorner;
                            indices[indexPosition + 1] = (short) windowVertex;
                            indices[indexPosition + 2] = (short) nextWindowVertex;
                            indexPosition += 3;
                            windowCorner = nextWindowCorner;
                        }
                    }
                } while (adding);

                // One triangle then joins this surface corner, the window corner reached and the
                // next surface corner, with 3 wrapping to 0; across the loop this adds four
                // triangles.
                short nextSurfaceCorner = (short) (surfaceCorner + 1);
                if (nextSurfaceCorner >= 4) {
                    nextSurfaceCorner = 0;
                }
                short[] indices = (short[]) quadData.indices;
                indices[indexPosition] = surfaceCorner;
                indices[indexPosition + 1] = (short) (windowCorner % 4 + 4);
                indices[indexPosition + 2] = nextSurfaceCorner;
                indexPosition += 3;
            }

            // If the fans used three window edges, the edge from vertex 7 back to 4 is covered
            // from surface corner 0. A windowCorner of 4 gives 4 + 4 + 8 = 16 triangles, and 3
            // gives 3 + 1 + 4 + 8 = 16. Any smaller value falls short and raises the exception
            // below.
            if (windowCorner != 4) {
                short[] indices = (short[]) quadData.indices;
                indices[indexPosition] = 0;
                indices[indexPosition + 1] = 7;
                indices[indexPosition + 2] = 4;
                indexPosition += 3;
            }

            // Band between the window corners and the projected base corners.
            short[] indices = (short[]) quadData.indices;
            // Four quads of two triangles each join a window edge to the matching base edge; for
            // example, 4-8-5 and 5-8-9 cover the edge between vertices 4 and 5.
            indices[indexPosition] = 4;
            indices[indexPosition + 1] = 8;
            indices[indexPosition + 2] = 5;
            indices[indexPosition + 3] = 5;
            indices[indexPosition + 4] = 8;
            indices[indexPosition + 5] = 9;
            indices[indexPosition + 6] = 4;
            indices[indexPosition + 7] = 7;
            indices[indexPosition + 8] = 8;
            indices[indexPosition + 9] = 8;
            indices[indexPosition + 10] = 7;
            indices[indexPosition + 11] = 11;
            indices[indexPosition + 12] = 5;
            indices[indexPosition + 13] = 9;
            indices[indexPosition + 14] = 6;
            indices[indexPosition + 15] = 9;
            indices[indexPosition + 16] = 10;
            indices[indexPosition + 17] = 6;
            indices[indexPosition + 18] = 11;
            indices[indexPosition + 19] = 7;
            indices[indexPosition + 20] = 10;
            indices[indexPosition + 21] = 10;
            indices[indexPosition + 22] = 7;
            indices[indexPosition + 23] = 6;
            indexPosition += 24;

            // 48 is 16 triangles × 3 indices, also the length of the quad index array.
            if (indexPosition != 48) {
                throw new IllegalStateException("Photo surface goemetry with quad window has to contain 16 triangles.");
            }

            copyIndices(indices, 48);
            return;
        }

        // Reached when window is null or a() returns false; the plain square is built with null
        // window and matrix.
        fullData.buildFullGeometry(null, null, flipY, texWidth, texHeight, this);
    }
}

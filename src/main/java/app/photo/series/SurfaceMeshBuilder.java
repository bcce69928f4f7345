/*
 * Builds a soft band along the edge of an elliptical shape. Each call walks from one point toward
 * another in 15 steps. At each step it writes a point on that line, a point on the ellipse edge in
 * the same direction from the centre, and a transparent point pulled inward by the margin. Every
 * point is taken relative to the shape centre, shifted by it and mapped through the given matrix
 * before being stored.
 */
package app.photo.series;

import app.ads.overlay.OverlayHelper;

import app.curve.EllipticalShape;

import app.data.DataBuffers;

import geometry.EllipseMath;

import app.photocrop.CropUtilsKt;

import android.opengl.Matrix;

import com.evdenor.corelibrary.common.Rectangle;

/**
 * Fills vertex data for segments placed along the edge of an elliptical shape.
 * Each vertex takes 9 floats: position (3), texture coordinates (2) and color (4).
 */
public final class SurfaceMeshBuilder extends DataBuffers {

    public final Rectangle bounds = new Rectangle();

    public final float[] startPoint = new float[2];

    public final float[] endPoint = new float[2];

    public final float[] step = new float[2];

    public final float[] direction = new float[2];

    public final float[] edgePoint = new float[2];

    /**
     * Scratch passed to EllipseMath.getRadius.
     */
    public final float[][] radiusScratch;

    /**
     * Homogeneous input for Matrix.multiplyMV. Its z is never written and stays 0, and w is set to
     * 1 in appendEdgeVertices so that the matrix's translation applies.
     */
    public final float[] inputVector;

    public final float[] resultVector;

    public SurfaceMeshBuilder() {
        radiusScratch = new float[2][3];
        inputVector = new float[4];
        resultVector = new float[4];
        // 1656 floats hold 184 vertices of 9 floats each, which is room for four calls of 45
        // vertices.
        vertices = new float[1656];
        indices = new short[744];
    }

    /**
     * Appends 15 steps of three vertices each, moving from {@code start} towards {@code end}.
     * {@code start} is advanced in place.
     *
     * @return Index of the next free vertex.
     */
    public final int appendEdgeVertices(int vertexIndex,
                                        EllipticalShape shape,
                                        float[] start,
                                        float[] end,
                                        float[] transform,
                                        float textureWidth,
                                        float textureHeight) {
        float[] center = shape.center;
        float centerX = center[0];
        float centerY = center[1];
        float[] step = this.step;
        // step = (end - start) / 15, since length / 15 / length reduces to 1 / 15.
        OverlayHelper.subtract(end, start, step);
        float length = OverlayHelper.length(step);
        OverlayHelper.scale(step, length / 15.0f / length, step);

        float[] vertices = (float[]) this.vertices;
        inputVector[3] = 1.0f;

        // Each step writes 3 vertices, so one call fills 45, and the caller must leave room for
        // them from vertexIndex. The three offsets are taken before vertexIndex moves on, so
        // advancing it partway through a step does not shift them.
        for (int s = 0; s < 15; s++) {
            int lineOffset = vertexIndex * 9;
            int edgeOffset = (vertexIndex + 1) * 9;
            int fadeOffset = (vertexIndex + 2) * 9;

            // Vertex on the line between start and end
            inputVector[0] = start[0] + centerX;
            inputVector[1] = start[1] + centerY;
            Matrix.multiplyMV(resultVector, 0, transform, 0, inputVector, 0);
            vertices[lineOffset] = resultVector[0];
            vertices[lineOffset + 1] = resultVector[1];
            vertices[lineOffset + 2] = 0.0f;
            // Texture coordinates go into floats 3 and 4, and color into floats 5 to 8 as opaque
            // white.
            CropUtilsKt.setTexCoords(vertices, lineOffset, textureWidth, textureHeight);
            vertices[lineOffset + 5] = 1.0f;
            vertices[lineOffset + 6] = 1.0f;
            vertices[lineOffset + 7] = 1.0f;
            vertices[lineOffset + 8] = 1.0f;

            // Vertex on the shape edge in the direction of the current point
            float radius = EllipseMath.getRadius(shape.xRadius, shape.yRadius, start, radiusScratch);
            direction[0] = start[0];
            direction[1] = start[1];
            OverlayHelper.normalize(direction);
            OverlayHelper.scale(direction, radius, edgePoint);
            inputVector[0] = edgePoint[0] + centerX;
            inputVector[1] = edgePoint[1] + centerY;
            Matrix.multiplyMV(resultVector, 0, transform, 0, inputVector, 0);
            vertices[edgeOffset] = resultVector[0];
            vertices[edgeOffset + 1] = resultVector[1];
            vertices[edgeOffset + 2] = 0.0f;
            CropUtilsKt.setTexCoords(vertices, edgeOffset, textureWidth, textureHeight);
            vertices[edgeOffset + 5] = 1.0f;
            vertices[edgeOffset + 6] = 1.0f;
            vertices[edgeOffset + 7] = 1.0f;
            vertices[edgeOffset + 8] = 1.0f;

            // Fully transparent vertex moved inwards by the shape thickness
            OverlayHelper.scale(direction, radius - shape.margin, edgePoint);
            vertexIndex += 3;
            inputVector[0] = edgePoint[0] + centerX;
            inputVector[1] = edgePoint[1] + centerY;
            Matrix.multiplyMV(resultVector, 0, transform, 0, inputVector, 0);
            vertices[fadeOffset] = resultVector[0];
            vertices[fadeOffset + 1] = resultVector[1];
            vertices[fadeOffset + 2] = 0.0f;
            CropUtilsKt.setTexCoords(vertices, fadeOffset, textureWidth, textureHeight);
            vertices[fadeOffset + 5] = 1.0f;
            vertices[fadeOffset + 6] = 1.0f;
            vertices[fadeOffset + 7] = 1.0f;
            vertices[fadeOffset + 8] = 0.0f;

            // After 15 steps start has reached end, and the caller sees that change; the last
            // vertices written sit one step short of end.
            OverlayHelper.add(start, step, start);
        }
        return vertexIndex;
    }
}

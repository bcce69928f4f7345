/*
 * Builds a flat mesh of four filled discs, one around each control point supplied by the window's
 * shape, and joins each disc to the next with a quad so the four form a closed loop. buildRing
 * checks its inputs, rewrites vertexData and indexData in place, then hands both to the MeshBuffer
 * base. Each vertex is seven floats: x, y, z = 0 and four color components. The scratch arrays
 * edge, baseDirection and crossNormal are reused on every call.
 */
package app.photo;

import app.ads.overlay.OverlayHelper;

import geometry.EllipseMath;

import app.curve.ContentShape;

import crash.telemetry.MeshBuffer;

import com.google.android.gms.internal.ads.c2_2;
import com.google.android.gms.internal.ads.l7;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class MeshData extends MeshBuffer {
    public final float[] edge = new float[3];
    public final float[] baseDirection = {1.0F, 0.0F, 0.0F};
    public final float[] crossNormal = new float[3];
    /**
     * Four (x, y) pairs, passed to setControlPoints and then read as the disc centers.
     */
    public final float[][] colors;
    public final float[] vertexData;
    public final short[] indexData;

    public MeshData() {
        // Each sector writes 25 vertices × 7 = 175 floats, 24 × 3 = 72 fan indices and 6 bridge
        // indices. Over 4 sectors that is 700 floats and 288 + 24 = 312 indices.
        super(new l7(700), 312);
        this.colors = new float[4][2];
        vertexData = new float[((FloatBuffer) ((l7) mesh).w).capacity()];
        indexData = new short[((ShortBuffer) buffer).capacity()];
        copyIndices(indexData, 0);
        ((l7) mesh).d(0, vertexData);
    }

    public final void buildRing(c2_2 window, float[] color) {
        if (window == null) {
            throw new IllegalArgumentException("window cannot be null.");
        } else if (!window.a()) {
            throw new IllegalArgumentException("window has to be defined.");
        } else if (color == null) {
            throw new IllegalArgumentException("color cannot be null.");
        } else if (color.length < 4) {
            throw new IllegalArgumentException("color array length cannot be less than 4.");
        } else {
            ((ContentShape) window.w).setControlPoints(colors);
            float angleDegrees = 7.5F;
            int centerIndex;
            int sectorIndex;
            int neighborRimIndex;

            // Each control point gets a center vertex and a fan of 24 rim vertices around it.
            for (sectorIndex = 0; sectorIndex < 4; ++sectorIndex) {
                float[] point = colors[sectorIndex];
                float centerX = point[0];
                float centerY = point[1];
                // Sector s starts at float 175·s and index 72·s, and its center is vertex 25·s.
                // For example, sector 2 has center vertex 50 and rim vertices 51–74.
                int vertexOffset = sectorIndex * 175;
                int indexOffset = sectorIndex * 72;
                vertexData[vertexOffset] = centerX;
                vertexData[vertexOffset + 1] = centerY;
                vertexData[vertexOffset + 2] = 0.0F;
                vertexData[vertexOffset + 3] = color[0];
                vertexData[vertexOffset + 4] = color[1];
                vertexData[vertexOffset + 5] = color[2];
                vertexData[vertexOffset + 6] = color[3];
                centerIndex = vertexOffset / 7;
                int firstRimIndex = 1;

                // Starting neighborRimIndex at rim vertex 24 makes the first triangle (rim 1,
                // center, rim 24) close the fan. After that it trails one rim vertex behind.
                for (neighborRimIndex = centerIndex + 24; firstRimIndex < 25; firstRimIndex++) {
                    int vertexStart = vertexOffset + firstRimIndex * 7;
                    // Rim vertex k sits at (k−1)·15 − 7.5 degrees on a circle of radius 0.35, so
                    // consecutive rim vertices bracket each multiple of 15°. For example, vertices
                    // 1 and 2 lie at −7.5° and 7.5°.
                    float angle = (firstRimIndex - 1) * 15.0F - 7.5F;
                    vertexData[vertexStart] = centerX + 0.35F * (float) Math.cos(Math.toRadians(angle));
                    vertexData[vertexStart + 1] = centerY + 0.35F * (float) Math.sin(Math.toRadians(angle));
                    vertexData[vertexStart + 2] = 0.0F;
                    vertexData[vertexStart + 3] = color[0];
                    vertexData[vertexStart + 4] = color[1];
                    vertexData[vertexStart + 5] = color[2];
                    vertexData[vertexStart + 6] = color[3];
                    int indexStart = indexOffset + (firstRimIndex - 1) * 3;
                    int prevRimIndex = centerIndex + firstRimIndex;
                    indexData[indexStart] = (short) prevRimIndex;
                    indexData[indexStart + 1] = (short) centerIndex;
                    indexData[indexStart + 2] = (short) neighborRimIndex;
                    neighborRimIndex = prevRimIndex;
                }
            }

            int nextSectorIndex;
            int edgeBaseVertex;
            int nextBaseVertex;
            int sectorBaseIndex;
            float edgeAngle;
            float opposite;
            int cw_mid;
            int ccw_mid;
            int cwNext;
            int ccwNext;

            // Join each fan to the next one with two triangles between the rim sectors facing each other.
            for (sectorIndex = 0; sectorIndex < 4; ++sectorIndex) {
                nextSectorIndex = sectorIndex == 3 ? 0 : sectorIndex + 1;
                // Bridge indices follow the 288 fan indices. Sector 3 links back to sector 0.
                int checker_end = 288 + sectorIndex * 6;
                centerIndex = sectorIndex * 25;
                edgeBaseVertex = sectorIndex * 175;
                nextBaseVertex = nextSectorIndex * 25;
                sectorBaseIndex = nextSectorIndex * 175;
                this.edge[0] = vertexData[sectorBaseIndex] - vertexData[edgeBaseVertex];
                this.edge[1] = vertexData[sectorBaseIndex + 1] - vertexData[edgeBaseVertex + 1];
                this.edge[2] = vertexData[sectorBaseIndex + 2] - vertexData[edgeBaseVertex + 2];
                edgeAngle = OverlayHelper.angleDegrees(this.baseDirection, this.edge);
                OverlayHelper.cross(this.baseDirection, this.edge, this.crossNormal);
                // Mirroring on a negative z turns the angle into a full 0–360 direction from +x
                // toward the next center.
                if (this.crossNormal[2] < 0.0F) {
                    edgeAngle = 360.0F - edgeAngle;
                }

                opposite = 180.0F + edgeAngle;
                // Adding half the 15° spacing before dividing picks the slot whose two rim
                // vertices bracket the direction. A normalized 7.5 gives slot 0 (vertices at −7.5°
                // and 7.5°), and the opposite 187.5 gives slot 12 on the next fan (172.5° and
                // 187.5°).
                cw_mid = (int) (EllipseMath.normalizeAngle(edgeAngle + angleDegrees) / 15.0F);
                cwNext = cw_mid + 1 < 24 ? cw_mid + 1 : 0;
                ccw_mid = (int) (EllipseMath.normalizeAngle(opposite + angleDegrees) / 15.0F);
                ccwNext = ccw_mid + 1 < 24 ? ccw_mid + 1 : 0;
                // Moving both bases from the center to rim vertex 1 lets slots 0–23 address rim
                // vertices directly, with slot 23 pairing with slot 0.
                centerIndex++;
                nextBaseVertex++;
                indexData[checker_end] = (short) (centerIndex + cwNext);
                indexData[checker_end + 1] = (short) (centerIndex + cw_mid);
                indexData[checker_end + 2] = (short) (nextBaseVertex + ccw_mid);
                indexData[checker_end + 3] = (short) (centerIndex + cw_mid);
                indexData[checker_end + 4] = (short) (nextBaseVertex + ccwNext);
                indexData[checker_end + 5] = (short) (nextBaseVertex + ccw_mid);
            }

            if (indexData == null) {
                throw new IllegalArgumentException("indices cannot be null.");
            } else {
                copyIndices(indexData, indexData.length);
                uploadVertices(vertexData);
            }
        }
    }
}

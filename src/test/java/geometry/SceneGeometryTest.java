/*
 * Builds each geometry helper or small scene object directly, feeds it hand-picked numbers and
 * compares the result with a value worked out by hand. Most tests are independent and touch a
 * single class. The fly-through test wires a shader, a surface drawer, a window, a renderer and
 * one shared projection event together before calling setup and then advance.
 */
package geometry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import com.google.android.gms.internal.ads.l7;

import app.curve.BezierCurve;
import app.curve.EllipticalShape;
import app.gl.TexturedShader;
import app.photo.render.GlPhotoRenderer;
import app.photo.series.PhotoSurfaceDrawer;
import com.evdenor.corelibrary.common.Rectangle;
import com.google.android.gms.internal.ads.c2_2;
import overlay.Button2;
import overlay.FixedSizeModel;
import photo.flythrough.PhotoSeriesAnimation;
import render.scene.BaseSceneNode;
import render.scene.PointerEvent;

/**
 * The geometry the scenes rest on: hit testing of triangles and overlay buttons, line and plane
 * crossings, ellipse radii, quad meshes, node transforms, the stepping of element animations, the
 * photo window shapes and the fly-through's frame stepping.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SceneGeometryTest {

    /**
     * This is the absolute tolerance for every float comparison in the class.
     */
    private static final float E = 1e-4f;

    @Test
    public void triangleHitTestingCountsInsideAndEdgesForEitherWinding() {
        // Both triangles hold the same three points in opposite orders, so each assertion runs
        // once per winding.
        float[][] clockwise = {{0, 0, 0}, {0, 4, 0}, {4, 0, 0}};
        float[][] counter = {{0, 0, 0}, {4, 0, 0}, {0, 4, 0}};
        for (float[][] triangle : new float[][][] {clockwise, counter}) {
            // (1, 1) is strictly inside. (2, 2) lies on the hypotenuse x + y = 4 and must count as
            // inside. (3, 3) is beyond that edge. (-0.1, 1) is just left of the edge x = 0.
            assertTrue(EllipseMath.isPointInTriangle(new float[] {1, 1, 0}, triangle, null));
            assertTrue(EllipseMath.isPointInTriangle(new float[] {2, 2, 0}, triangle, null));
            assertFalse(EllipseMath.isPointInTriangle(new float[] {3, 3, 0}, triangle, null));
            assertFalse(EllipseMath.isPointInTriangle(new float[] {-0.1f, 1, 0}, triangle, null));
        }
    }

    @Test
    public void linesAndPlanesCross() {
        float[] crossing = new float[2];
        // The lines y = x and y = 4 - x cross at (2, 2).
        EllipseMath.intersectLines(crossing, new float[][] {{0, 0}, {4, 4}}, new float[][] {{0, 4}, {4, 0}});
        assertArrayEquals(new float[] {2, 2}, crossing, E);
        // The lines y = 0 and y = 1 are parallel. The test accepts any non-finite coordinate as
        // "no crossing" instead of requiring a particular value.
        EllipseMath.intersectLines(crossing, new float[][] {{0, 0}, {1, 0}}, new float[][] {{0, 1}, {1, 1}});
        assertFalse(Float.isFinite(crossing[0]) && Float.isFinite(crossing[1]));

        float[] hit = new float[3];
        float[] normal = {0, 0, 1};
        // The plane has normal (0, 0, 1) and passes through (0, 0, -1), so it is z = -1. The line
        // from the origin towards (1, 2, -2) reaches it at half its length, which is (0.5, 1, -1).
        assertTrue(EllipseMath.rayPlaneIntersect(normal, new float[] {0, 0, -1},
                new float[][] {{0, 0, 0}, {1, 2, -2}}, hit));
        assertArrayEquals(new float[] {0.5f, 1, -1}, hit, E);
        // The direction (1, 0, 0) runs parallel to the plane, so there is no hit.
        assertFalse(EllipseMath.rayPlaneIntersect(normal, new float[] {0, 0, -1},
                new float[][] {{0, 0, 0}, {1, 0, 0}}, hit));
    }

    @Test
    public void ellipseRadiusFollowsTheDirection() {
        // The direction's length does not matter: (3, 0) gives the full x radius 4, and (0, -1)
        // gives the y radius 2.
        assertEquals(4f, EllipseMath.getRadius(4, 2, new float[] {3, 0}, null), E);
        assertEquals(2f, EllipseMath.getRadius(4, 2, new float[] {0, -1}, null), E);
        // 45 degrees: 1 / sqrt(0.5/16 + 0.5/4)
        assertEquals((float) (1 / Math.sqrt(0.5 / 16 + 0.5 / 4)), EllipseMath.getRadius(4, 2, new float[] {1, 1}, null), E);
        // A negative angle wraps into 0 to 360, so -10 becomes 350.
        assertEquals(350f, EllipseMath.normalizeAngle(-10), E);
        assertEquals(0f, EllipseMath.clamp(-2), E);
    }

    @Test
    public void quadMeshSpansTheUnitSquareWithItsTextureRectangle() {
        // The arguments set texture u from 0.25 to 0.5 and v from 0.1 to 0.3. The vertices span
        // -0.5 to 0.5 in x and y.
        Mesh mesh = new Mesh(0.25f, 0.5f, 0.1f, 0.3f);
        FloatBuffer vertices = (FloatBuffer) ((l7) mesh.mesh).w;
        ShortBuffer indices = (ShortBuffer) mesh.buffer;
        // There are 4 vertices of 5 floats each (x, y, z, u, v), making 20 floats. Two triangles
        // of 3 indices make 6.
        assertEquals(20, vertices.limit());
        assertEquals(6, indices.limit());
        float[] v = new float[20];
        vertices.get(v);
        // top left and bottom right corners: x, y, z, u, v
        assertArrayEquals(new float[] {-0.5f, 0.5f, 0, 0.25f, 0.1f}, java.util.Arrays.copyOfRange(v, 0, 5), E);
        assertArrayEquals(new float[] {0.5f, -0.5f, 0, 0.5f, 0.3f}, java.util.Arrays.copyOfRange(v, 15, 20), E);

        // A 3 x 3 vertex grid has 2 x 2 cells, and each cell takes 6 indices, so 24 in total. The
        // last cell's indices start at 18.
        short[] grid = new short[24];
        Mesh.fillIndices(grid, 3, 3);
        // last cell of a 3 x 3 grid uses vertices 4, 5, 7, 8
        assertArrayEquals(new short[] {4, 7, 5, 5, 7, 8}, java.util.Arrays.copyOfRange(grid, 18, 24));
    }

    @Test
    public void nodeTransformTranslatesRotatesAndScales() {
        BaseSceneNode<Mesh, app.gl.Renderer<Mesh>> node = new BaseSceneNode<>();
        node.setTranslation(10, 20, -1);
        node.setScale(2, 3, 1);
        // Rotation is given per axis in degrees. Index 2 turns about z, which is what carries (1,
        // 0) to (0, 1).
        node.rotation[2] = 90;
        float[] out = new float[4];
        Matrix.multiplyMV(out, 0, node.buildTransform(), 0, new float[] {1, 0, 0, 1}, 0);
        // (1, 0) turns to (0, 1), is scaled to (0, 3), then moved
        assertArrayEquals(new float[] {10, 23, -1, 1}, out, E);
    }

    @Test
    public void buttonHitTestingUsesItsSizeAndQuarterTurns() {
        SparseArray<Mesh> up = new SparseArray<>();
        up.put(0, new Mesh(0, 1, 0, 1));
        Button2 button = new Button2(3, up, up);
        button.setTranslation(10, 20, 0);
        // The button is sized about its translation. A scale of 4 x 2 at (10, 20) covers x 8 to 12
        // and y 19 to 21, so y = 21.5 misses.
        button.setScale(4, 2, 1);
        assertTrue(button.containsPoint(11.5f, 20.5f));
        assertFalse(button.containsPoint(11.5f, 21.5f));
        button.rotationAfter[2] = 90;
        // A quarter turn swaps the extents to x 9 to 11 and y 18 to 22. That takes (10.5, 21.5)
        // and drops x = 11.5.
        assertTrue(button.containsPoint(10.5f, 21.5f));
        assertFalse(button.containsPoint(11.5f, 20.5f));
    }

    @Test
    public void elementRotationStepsTheShortWayAndStopsAtTheTarget() {
        FixedSizeModel element = new FixedSizeModel(1);
        element.targetAngles[2] = 90;
        element.animating = true;
        // 250 degrees a second: 200 ms turn 50 degrees
        assertTrue(element.update(200));
        assertEquals(50f, element.rotationAfter[2], E);
        // A second 200 ms step would reach 100 degrees, but the turn stops at the target of 90 and
        // clears animating. After that, update returns false.
        assertTrue(element.update(200));
        assertEquals(90f, element.rotationAfter[2], E);
        assertFalse(element.animating);
        assertFalse(element.update(200));

        element.targetAngles[2] = 350;
        element.rotationAfter[2] = 0;
        element.animating = true;
        // From 0 to 350 the short way is -10 degrees. 20 ms at 250 degrees a second turns 5
        // degrees, so the angle is -5 rather than 5.
        element.update(20);
        assertEquals(-5f, element.rotationAfter[2], E);
    }

    @Test
    public void quadWindowHitTestsAndMovesItsEdgesVerticesAndWhole() {
        Rectangle space = new Rectangle(-1, 1, 1, -1);
        BezierCurve quad = new BezierCurve(space);
        float[] point = new float[2];
        quad.getControlPoint(0, point);
        // The default quad's corners sit at half the space in each direction. x = 0.8 is outside
        // them, while the centre is inside.
        assertArrayEquals(new float[] {-0.5f, 0.5f}, point, E);
        assertTrue(quad.containsPoint(0, 0));
        assertFalse(quad.containsPoint(0.8f, 0));

        // edge 1 (points 1 and 2) moves right together
        assertTrue(quad.moveControlPointBy(1, new float[] {0.2f, 0}, space));
        quad.getControlPoint(1, point);
        assertArrayEquals(new float[] {0.7f, 0.5f}, point, E);
        quad.getControlPoint(2, point);
        assertArrayEquals(new float[] {0.7f, -0.5f}, point, E);
        // Edge 1 moved from x = 0.5 to x = 0.7, so x = 0.6 is now inside.
        assertTrue(quad.containsPoint(0.6f, 0));
        // vertex 3 alone
        assertTrue(quad.applyControlPointOffset(3, new float[] {-0.1f, -0.1f}, space));
        quad.getControlPoint(3, point);
        assertArrayEquals(new float[] {-0.6f, -0.6f}, point, E);
        quad.getControlPoint(0, point);
        assertArrayEquals(new float[] {-0.5f, 0.5f}, point, E);
        // a vertex dragged out of the available space stops inside it
        quad.applyControlPointOffset(0, new float[] {-2, 0}, space);
        quad.getControlPoint(0, point);
        // Unclamped, the drag would put x at -2.5. The test only asks that the vertex ends within
        // the space's left edge and still moved left.
        assertTrue(point[0] >= space.left && point[0] < -0.5f);

        // moved to (1, 1) and scaled twice about the origin
        float[] before = new float[2];
        quad.getControlPoint(2, before);
        quad.morph(0, 0, 1, 1, 2);
        quad.getControlPoint(2, point);
        // Corner 2 starts at (0.7, -0.5) here. Scaled by 2 it becomes (1.4, -1.0), and moved by
        // (1, 1) it becomes (2.4, 0).
        assertArrayEquals(new float[] {before[0] * 2 + 1, before[1] * 2 + 1}, point, E);
    }

    @Test
    public void ellipseWindowStretchesAlongOneAxisPerControlPoint() {
        Rectangle space = new Rectangle(-1, 1, 1, -1);
        EllipticalShape ellipse = new EllipticalShape(space);
        float[] center = new float[2];
        ellipse.getCenter(center);
        assertArrayEquals(new float[] {0, 0}, center, E);
        float xRadius = ellipse.xRadius;
        float yRadius = ellipse.yRadius;
        assertTrue(ellipse.isInside(0, 0));
        // a corner of the bounds is inside the bounds but outside the ellipse
        assertTrue(ellipse.containsPoint(xRadius * 0.8f, yRadius * 0.8f));
        assertFalse(ellipse.isInside(xRadius * 0.8f, yRadius * 0.8f));

        // control point 1 keeps only the x part of a drag
        assertTrue(ellipse.moveControlPointBy(1, new float[] {0.1f, 0.3f}, space));
        // The y part of 0.3 is dropped, so yRadius is unchanged while xRadius moves.
        assertEquals(yRadius, ellipse.yRadius, E);
        assertTrue(ellipse.xRadius != xRadius);
    }

    @Test
    public void flyThroughStepsItsSurfacesTowardsTheViewerAndWraps() {
        TexturedShader shader = new TexturedShader("vertex", "fragment");
        PhotoSurfaceDrawer drawer = new PhotoSurfaceDrawer(shader, true);
        c2_2 window = new c2_2(1);
        window.c(1, new Rectangle(-0.5f, 0.5f, 0.5f, -0.5f));
        PhotoSeriesAnimation series = new PhotoSeriesAnimation(drawer, drawer, window);
        GlPhotoRenderer graphics = new GlPhotoRenderer(shader);
        PointerEvent projection = new PointerEvent();
        projection.pointerId = 800;
        projection.actionType = 800;
        projection.posX = -0.05f;
        projection.posY = 0.05f;
        projection.deltaX = -0.05f;
        projection.deltaY = 0.05f;
        // the scene host hands the projection to every renderer of the scene
        graphics.setProjection(projection);
        drawer.setProjection(projection);
        // Graphics and the photo size are assigned before setup. The test then checks setup
        // through initialized and a positive cycle duration.
        series.graphics = graphics;
        series.photoWidth = 800;
        series.photoHeight = 800;
        series.setup();
        assertTrue(series.initialized);
        assertTrue(series.getCycleDuration() > 0);

        float[] front = series.surfaces.get(0).translation.clone();
        float[] second = series.surfaces.get(1).translation.clone();
        // The surfaces start stacked along z, with the second one further from the viewer than the
        // first.
        assertTrue(second[2] < front[2]);
        series.advance(1);
        // every surface but the closing one moves by one step along the view direction
        for (int axis = 0; axis < 3; axis++) {
            // After advance(1), each coordinate must have changed by exactly -cycleStep times that
            // component of direction.
            assertEquals(-series.cycleStep * series.direction[axis],
                    series.surfaces.get(0).translation[axis] - front[axis], E);
            assertEquals(-series.cycleStep * series.direction[axis],
                    series.surfaces.get(1).translation[axis] - second[axis], E);
        }
        assertFalse(series.wrapped);

        // a step past the near plane wraps the series back by a whole cycle
        series.advance(series.getCycleDuration() * 2);
        assertTrue(series.wrapped);
        assertTrue(series.surfaces.get(0).translation[2] < -0.1f);
    }
}

package definitions;

import app.curve.BezierCurve;
import app.curve.ContentShape;
import app.curve.EllipticalShape;
import app.ixlanor.image.PhotoDefinition;
import app.photo.series.PhotoSeriesView;

import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.ixlanor.photo.EllipseIxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.IxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.QuadIxlaNorDefinitionData;
import com.google.android.gms.internal.ads.c2_2;

/**
 * Describes the windowed photo that the camera and edit screens save to the gallery. The window
 * is stored relative to the picture (0 to 1, y up from the bottom edge); the screen shows the
 * picture turned counter-clockwise by the rotation angle, which is stored as the taking
 * orientation.
 */
public final class ImageLoaderSettings {

    /**
     * Turns the point (x, y) of the unit square, y up, clockwise around its centre by the given
     * multiple of 90 degrees.
     */
    public static void turn(float[] point, int degrees) {
        // degrees / 90 % 4 turns: 270 gives 3 turns, 360 none and 450 one; under 90 gives none,
        // and a negative angle gives a negative count and no turn.
        for (int i = 0; i < degrees / 90 % 4; i++) {
            float x = point[0];
            // One clockwise quarter turn in a y-up square: (x, y) becomes (y, 1 - x), so top-left
            // (0, 1) goes to top-right (1, 1).
            point[0] = point[1];
            point[1] = 1.0f - x;
        }
    }

    public static float[] toPicture(float x, float y, Rectangle space, int rotationAngle) {
        // Relative to the space, with y from its bottom edge: x at space.left gives 0 and x at
        // space.right gives 1.
        float[] point = {(x - space.left) / space.width(), (y - space.bottom) / space.height()};
        turn(point, rotationAngle);
        return point;
    }

    public static Rectangle toPicture(Rectangle rectangle, Rectangle space, int rotationAngle) {
        float[] first = toPicture(rectangle.left, rectangle.top, space, rotationAngle);
        float[] second = toPicture(rectangle.right, rectangle.bottom, space, rotationAngle);
        // Min and max are taken again because turning moves the corners: after 90 degrees the
        // former top-left point lies top-right.
        return new Rectangle(Math.min(first[0], second[0]), Math.max(first[1], second[1]),
                Math.max(first[0], second[0]), Math.min(first[1], second[1]));
    }

    /**
     * @param window        The photo window, in the coordinates of the series' visible rectangle.
     * @param series        The series that shows the photo.
     * @param rotationAngle How far the screen turns the picture: 0, 90, 180 or 270.
     */
    public PhotoDefinition createPhotoDefinition(c2_2 window, PhotoSeriesView series, int rotationAngle) {
        Rectangle space = new Rectangle();
        series.getVisibleSceneRectangle(space);
        ContentShape shape = (ContentShape) window.w;
        // At 90 and 270 the picture's width and height swap.
        boolean turned = rotationAngle % 180 != 0;
        Rectangle inner;
        IxlaNorDefinitionData data;
        if (shape instanceof BezierCurve) {
            BezierCurve curve = (BezierCurve) shape;
            QuadIxlaNorDefinitionData quad = new QuadIxlaNorDefinitionData();
            quad.controlPoints = new float[8];
            quad.innerControlPoints = new float[8];
            // Starts inverted so that the first base point sets every edge.
            inner = new Rectangle(Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE);
            for (int i = 0; i < 4; i++) {
                float[] point = toPicture(curve.controlPoints[i][0], curve.controlPoints[i][1], space, rotationAngle);
                System.arraycopy(point, 0, quad.controlPoints, 2 * i, 2);
                float[] base = curve.baseControlPoints[i];
                point = toPicture(base[0], base[1], space, rotationAngle);
                System.arraycopy(point, 0, quad.innerControlPoints, 2 * i, 2);
                // inner is collected in scene coordinates and converted only at the end, like the
                // bounds.
                inner.left = Math.min(inner.left, base[0]);
                inner.right = Math.max(inner.right, base[0]);
                inner.top = Math.max(inner.top, base[1]);
                inner.bottom = Math.min(inner.bottom, base[1]);
            }
            data = quad;
        } else {
            EllipticalShape ellipse = (EllipticalShape) shape;
            EllipseIxlaNorDefinitionData oval = new EllipseIxlaNorDefinitionData();
            oval.center = toPicture(ellipse.center[0], ellipse.center[1], space, rotationAngle);
            // The radii become parts of the space, and a turn swaps the axis each one belongs to.
            float xRadius = ellipse.xRadius / space.width();
            float yRadius = ellipse.yRadius / space.height();
            oval.xRadius = turned ? yRadius : xRadius;
            oval.yRadius = turned ? xRadius : yRadius;
            float margin = shape.margin;
            // The ellipse's box shrunk by the margin on every side.
            inner = new Rectangle(ellipse.center[0] - ellipse.xRadius + margin, ellipse.center[1] + ellipse.yRadius - margin,
                    ellipse.center[0] + ellipse.xRadius - margin, ellipse.center[1] - ellipse.yRadius + margin);
            data = oval;
        }
        data.boundingRectangle = toPicture(shape.bounds, space, rotationAngle);
        data.innerRectangle = toPicture(inner, space, rotationAngle);
        // Stored as a part of the shorter side: 10 units in a 200 by 400 space give 0.05.
        data.margin = shape.margin / Math.min(space.width(), space.height());
        data.contentDistance = shape.contentDistance;
        // The offset is a vector in the window: it turns like the points around the centre.
        float[] offset = {0.5f + shape.contentOffset[0] / 2, 0.5f + shape.contentOffset[1] / 2};
        turn(offset, rotationAngle);
        // The offset runs -1 to 1; it is mapped to 0 to 1 for the turn and back, so (1, 0) becomes
        // (0, -1) after 90 degrees.
        data.contentOffset = new float[] {offset[0] * 2 - 1, offset[1] * 2 - 1};

        PhotoDefinition definition = new PhotoDefinition();
        definition.windowDefinition = data;
        float aspect = space.width() / space.height();
        // The space's aspect ratio as the picture has it: 300 by 600 gives 0.5, or 2 when turned.
        definition.zoom = turned ? 1.0f / aspect : aspect;
        // offsetY carries the rotation angle, and PhotoWindowDefinitionProvider reads it back as
        // the taking orientation.
        definition.offsetX = series.getVisiblePhotoCount();
        definition.offsetY = rotationAngle;
        return definition;
    }
}

package definitions;

import app.curve.BezierCurve;
import app.curve.ContentShape;
import app.curve.EllipticalShape;
import app.ixlanor.image.PhotoDefinition;

import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.ixlanor.photo.EllipseIxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.IxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.QuadIxlaNorDefinitionData;

/**
 * Turns a stored photo window definition into the window shape over the photo's place in the
 * scene: the reverse of {@link ImageLoaderSettings#createPhotoDefinition}. The definition's points
 * and radii are 0-1 parts of the photo, y measured up from its bottom edge; the margin is a part
 * of the photo's shorter side. A photo shown turned by its taking orientation gets its window
 * turned back with it.
 */
public final class PhotoWindowDefinitionProvider {

    /**
     * The reverse of ImageLoaderSettings.toPicture: the point is turned in the unit square first,
     * then stretched over rect.
     */
    private static float[] toScene(float x, float y, Rectangle rect, int turn) {
        float[] point = {x, y};
        ImageLoaderSettings.turn(point, turn);
        point[0] = rect.left + point[0] * rect.width();
        point[1] = rect.bottom + point[1] * rect.height();
        return point;
    }

    /**
     * @param photo Photo whose window is wanted.
     * @param rect  The photo's place in the scene (top above bottom).
     * @return The window shape, a quad or an ellipse as the definition says.
     */
    public ContentShape createContentShape(PhotoDefinition photo, Rectangle rect) {
        IxlaNorDefinitionData window = photo.windowDefinition;
        float width = rect.width();
        float height = rect.height();
        // Back to scene units from the shorter side: 0.05 of a 200 by 400 rect is 10.
        float margin = window.margin * Math.min(width, height);
        // The scene shows the picture turned back counter-clockwise by its taking orientation.
        int turn = (360 - photo.offsetY % 360) % 360;
        // A definition without an offset gets a zero offset.
        float[] contentOffset = window.contentOffset != null ? window.contentOffset : new float[2];
        float[] offset = {0.5f + contentOffset[0] / 2, 0.5f + contentOffset[1] / 2};
        ImageLoaderSettings.turn(offset, turn);
        contentOffset = new float[] {offset[0] * 2 - 1, offset[1] * 2 - 1};
        if (window instanceof EllipseIxlaNorDefinitionData) {
            EllipseIxlaNorDefinitionData ellipse = (EllipseIxlaNorDefinitionData) window;
            // At 90 and 270 the radii swap back to the scene's axes.
            boolean turned = turn % 180 != 0;
            return new EllipticalShape(window.contentDistance, margin,
                    (turned ? ellipse.yRadius : ellipse.xRadius) * width,
                    (turned ? ellipse.xRadius : ellipse.yRadius) * height, contentOffset,
                    toScene(ellipse.center[0], ellipse.center[1], rect, turn));
        }
        float[] stored = ((QuadIxlaNorDefinitionData) window).controlPoints;
        float[][] points = new float[4][];
        for (int i = 0; i < 4; i++) {
            points[i] = toScene(stored[2 * i], stored[2 * i + 1], rect, turn);
        }
        // The shape takes its corners clockwise, so that its margin lies inside; a counter-clockwise
        // definition is walked the other way round.
        float area = 0;
        for (int i = 0; i < 4; i++) {
            float[] next = points[(i + 1) % 4];
            // Shoelace sum: twice the signed area, positive when the corners run counter-clockwise
            // in a y-up plane.
            area += points[i][0] * next[1] - next[0] * points[i][1];
        }
        if (area > 0) {
            // Corner 0 stays and the other three are reversed, which flips the direction.
            points = new float[][]{points[0], points[3], points[2], points[1]};
        }
        return new BezierCurve(window.contentDistance, margin, contentOffset, points);
    }
}

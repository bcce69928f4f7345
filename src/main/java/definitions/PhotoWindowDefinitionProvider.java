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
 * scene. The definition's points and radii are 0-1 parts of the photo, y measured up from its
 * bottom edge; the margin is a part of the photo's shorter side.
 */
public final class PhotoWindowDefinitionProvider {

    /**
     * @param photo Photo whose window is wanted.
     * @param rect  The photo's place in the scene (top above bottom).
     * @return The window shape, a quad or an ellipse as the definition says.
     */
    public ContentShape createContentShape(PhotoDefinition photo, Rectangle rect) {
        IxlaNorDefinitionData window = photo.windowDefinition;
        float width = rect.width();
        float height = rect.height();
        float margin = window.margin * Math.min(width, height);
        float[] contentOffset = window.contentOffset != null ? window.contentOffset : new float[2];
        if (window instanceof EllipseIxlaNorDefinitionData) {
            EllipseIxlaNorDefinitionData ellipse = (EllipseIxlaNorDefinitionData) window;
            float[] center = {rect.left + ellipse.center[0] * width, rect.bottom + ellipse.center[1] * height};
            return new EllipticalShape(window.contentDistance, margin, ellipse.xRadius * width,
                    ellipse.yRadius * height, contentOffset, center);
        }
        float[] stored = ((QuadIxlaNorDefinitionData) window).controlPoints;
        float[][] points = new float[4][];
        for (int i = 0; i < 4; i++) {
            points[i] = new float[]{rect.left + stored[2 * i] * width, rect.bottom + stored[2 * i + 1] * height};
        }
        // The shape takes its corners clockwise, so that its margin lies inside; a counter-clockwise
        // definition is walked the other way round.
        float area = 0;
        for (int i = 0; i < 4; i++) {
            float[] next = points[(i + 1) % 4];
            area += points[i][0] * next[1] - next[0] * points[i][1];
        }
        if (area > 0) {
            points = new float[][]{points[0], points[3], points[2], points[1]};
        }
        return new BezierCurve(window.contentDistance, margin, contentOffset, points);
    }
}

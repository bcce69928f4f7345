/*
 * Models an axis-aligned ellipse, stored as a center and two radii, and keeps the inherited bounds
 * rectangle equal to the ellipse's full extent through updateControlPoints. The four control
 * points are the corners of that rectangle. Dragging one goes through moveControlPointBy into
 * applyControlPointOffset, which edits the bounds directly and then derives the center and radii
 * back from them. The margin field shrinks both radii only for geometric queries (computeBounds,
 * getBoundsForSize, isInside), never for bounds. sizeBuffer is shared scratch space, written by
 * both getBoundsForSize and moveControlPointBy.
 */
package app.curve;

import app.ads.overlay.OverlayHelper;

import geometry.EllipseMath;

import util.Interpolation;

import com.evdenor.corelibrary.common.Rectangle;

/**
 * Elliptical content shape.
 */
public final class EllipticalShape extends ContentShape {

    /**
     * Half of width of this elliptical shape.
     */
    public float xRadius;

    /**
     * Half of height of this elliptical shape.
     */
    public float yRadius;

    /**
     * Center of this elliptical shape.
     */
    public float[] center;

    /**
     * Temporary buffer used internally when computing certain methods of this class.
     */
    public final float[] sizeBuffer = new float[2];

    /**
     * Temporary 2 x 3 buffer passed to EllipseMath when computing bounds for given size.
     */
    public final float[][] coefficients = new float[2][3];

    /**
     * Creates new EllipticalShape with given parameters.
     *
     * @param contentDistance is ratio used when laying out the content of this shape. Has to be from range <0, 1>.
     * @param margin          is margin subtracted from the radii. Has to be >= 0.
     * @param xRadius         is half of the width of this elliptical shape.
     * @param yRadius         is half of the height of this elliptical shape.
     * @param contentOffset   is offset of the content within ellipse. Both components have to be from range <-1, 1>.
     * @param center          is center of the elliptical shape.
     */
    public EllipticalShape(float contentDistance, float margin, float xRadius, float yRadius, float[] contentOffset,
                    float[] center) {
        // The superclass validates contentDistance, margin and contentOffset before any radius
        // checks run.
        super(contentDistance, margin, contentOffset);

        if (xRadius <= 0.0) {
            throw new IllegalArgumentException("xRadius has to be > 0.0.");
        }

        if (yRadius <= 0.0) {
            throw new IllegalArgumentException("yRadius has to be > 0.0.");
        }

        // A null center fails here with a NullPointerException rather than the
        // IllegalArgumentException.
        if (center.length != 2) {
            throw new IllegalArgumentException("center has to be not null 2 elements array.");
        }

        this.xRadius = xRadius;
        this.yRadius = yRadius;
        // Copies the two components so later edits to center[0] and center[1] do not reach the
        // caller's array.
        this.center = new float[] {center[0], center[1]};
        updateControlPoints();
    }

    /**
     * Creates new EllipticalShape derived from specified rectangle.
     *
     * @param rect is rectangle from which center, radii and margin of this elliptical shape are derived.
     */
    public EllipticalShape(Rectangle rect) {
        if (rect == null) {
            throw new IllegalArgumentException("rect cannot be null.");
        }

        // The no-argument superclass constructor ran first, so setBounds replaces its default
        // margin with one derived from rect.
        setBounds(rect);
    }

    /**
     * Returns the rectangle inscribed in the margin-reduced ellipse whose corners lie on its
     * diagonals. With a = xRadius - margin and b = yRadius - margin, xValue2 reduces to a²/2, so
     * the half-width is a/√2 and the half-height b/√2. For a = 100 and b = 50 that gives about
     * 70.7 by 35.4, and (a/√2, b/√2) satisfies x²/a² + y²/b² = 1. Top is center plus yValue
     * because y grows upward here.
     */
    @Override
    public void computeBounds(Rectangle result) {
        final float xRadius = this.xRadius - margin;
        final float yRadius = this.yRadius - margin;
        final float xdy = yRadius / xRadius;
        final float xdy2 = xdy * xdy;

        final float xValue2 = 1 / (1 / (xRadius * xRadius) + xdy2 / (yRadius * yRadius));
        final float xValue = (float) Math.sqrt(xValue2);

        final float yValue = (float) Math.sqrt(xdy2 * xValue2);

        result.left = center[0] - xValue;
        result.right = center[0] + xValue;

        result.top = center[1] + yValue;
        result.bottom = center[1] - yValue;
    }

    @Override
    public void getCenter(float[] result) {
        if (result == null) {
            throw new IllegalArgumentException("result cannot be null.");
        }

        if (result.length < 2) {
            throw new IllegalArgumentException("result has to have length at least 2.");
        }

        result[0] = center[0];
        result[1] = center[1];
    }

    /**
     * Index 0 is top-left, 1 top-right, 2 bottom-right and 3 bottom-left, taken from the full
     * bounds with no margin applied.
     */
    @Override
    public void getControlPoint(int which, float[] result) {
        if (which < 0 || which >= CONTROL_POINTS_COUNT) {
            throw new IllegalArgumentException("index cannot be lower than zero or higher or equal to " +
                "control points count.");
        }

        if (result == null) {
            throw new IllegalArgumentException("controlPoint cannot be null.");
        }

        if (result.length != 2) {
            throw new IllegalArgumentException("controlPoint has to have length of 2.");
        }

        final Rectangle bounds = this.bounds;
        switch (which) {
            case 0:
                result[0] = bounds.left;
                result[1] = bounds.top;
                break;
            case 1:
                result[0] = bounds.right;
                result[1] = bounds.top;
                break;
            case 2:
                result[0] = bounds.right;
                result[1] = bounds.bottom;
                break;
            case 3:
                result[0] = bounds.left;
                result[1] = bounds.bottom;
                break;
        }
    }

    /**
     * Fills the caller's array from the current corners; it does not change this shape. Each row
     * must have length exactly 2, because getControlPoint rejects any other length.
     */
    @Override
    public void setControlPoints(float[][] controlPoints) {
        if (controlPoints == null) {
            throw new IllegalArgumentException("controlPoints cannot be null.");
        }

        if (controlPoints.length < 4 || controlPoints[0].length != 2 ||
            controlPoints[1].length != 2 || controlPoints[2].length != 2 || controlPoints[3].length != 2) {
            throw new IllegalArgumentException("controlPoints has to have length of 4 x 2.");
        }

        getControlPoint(0, controlPoints[0]);
        getControlPoint(1, controlPoints[1]);
        getControlPoint(2, controlPoints[2]);
        getControlPoint(3, controlPoints[3]);
    }

    /**
     * tan(angle) = height / width, so the result keeps the requested aspect ratio, scaled by the
     * value EllipseMath.getRadius returns. For width 4, height 3 and scale 50, cos is 0.8 and sin
     * is 0.6, giving a half-width of 40 and a half-height of 30 around center.
     */
    @Override
    public void getBoundsForSize(float width, float height, Rectangle result) {
        if (width <= E) {
            throw new IllegalArgumentException("width has to be greater than zero threshold.");
        }

        if (height <= E) {
            throw new IllegalArgumentException("height has to be greater than zero threshold.");
        }

        if (result == null) {
            throw new IllegalArgumentException("result cannot be null.");
        }

        final float xRadius = this.xRadius - margin;
        final float yRadius = this.yRadius - margin;
        final double angle = Math.atan(height / width);

        // Overwrites the shared sizeBuffer, which moveControlPointBy also uses for its filtered
        // offset.
        final float[] sizeBuffer = this.sizeBuffer;
        sizeBuffer[0] = width;
        sizeBuffer[1] = height;

        final float scale = EllipseMath.getRadius(xRadius, yRadius, sizeBuffer, coefficients);

        final float xValue = scale * (float) Math.cos(angle);
        final float yValue = scale * (float) Math.sin(angle);

        result.left = center[0] - xValue;
        result.right = center[0] + xValue;
        result.top = center[1] + yValue;
        result.bottom = center[1] - yValue;
    }

    /**
     * The ellipse gets half the rectangle's width and height, centered in it. For a 400 × 200 rect
     * at the origin: center (200, 100), radii 100 and 50, margin 0.014 × 200 = 2.8, and bounds
     * 100..300 by 50..150. rect is dereferenced without a null check.
     */
    @Override
    public void setBounds(Rectangle rect) {
        center = new float[] {
            (rect.left + rect.right) / 2f,
            (rect.top + rect.bottom) / 2f
        };

        xRadius = 0.25f * rect.width();
        yRadius = 0.25f * rect.height();
        margin = DESKTOP_MARGIN_RATIO * Math.min(rect.width(), rect.height());

        updateControlPoints();
    }

    /**
     * The test is inclusive on every edge and uses the full bounds, so points between the ellipse
     * and its corners also count.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        final Rectangle bounds = this.bounds;

        return x >= bounds.left && x <= bounds.right &&
            y >= bounds.bottom && y <= bounds.top;
    }

    /**
     * This is the ellipse equation with margin-reduced radii, so points on the curve count as
     * inside. With radii 100 and 50, the offset (60, 40) gives 0.36 + 0.64 = 1 and returns true.
     */
    @Override
    public boolean isInside(float x, float y) {
        final float xRadius = this.xRadius - margin;
        final float yRadius = this.yRadius - margin;

        final float xmx = x - center[0];
        final float ymy = y - center[1];

        final float value = xmx * xmx / (xRadius * xRadius) + ymy * ymy / (yRadius * yRadius);

        return value <= 1;
    }

    @Override
    public boolean moveControlPointBy(int which, float[] distance, Rectangle screenSpace) {
        if (distance == null) {
            throw new IllegalArgumentException("offset cannot be null.");
        }

        if (distance.length != 2) {
            throw new IllegalArgumentException("offset has to have length of 2.");
        }

        // The filtered offset goes into sizeBuffer, so a concurrent getBoundsForSize on the same
        // instance would overwrite it.
        final float[] offset = sizeBuffer;

        // Points 0 and 2 keep only the vertical component and points 1 and 3 only the horizontal
        // one. Each drag therefore changes a single edge.
        switch (which) {
            case 0:
                offset[0] = 0;
                offset[1] = distance[1];
                break;
            case 1:
                offset[0] = distance[0];
                offset[1] = 0;
                break;
            case 2:
                offset[0] = 0;
                offset[1] = distance[1];
                break;
            case 3:
                offset[0] = distance[0];
                offset[1] = 0;
                break;
            default:
                throw new IllegalArgumentException("index cannot be lower than zero or higher or equal to " +
                    "control points count.");
        }

        return applyControlPointOffset(which, offset, screenSpace);
    }

    @Override
    public boolean applyControlPointOffset(int which, float[] offset, Rectangle availableSpace) {
        if (which < 0 || which >= CONTROL_POINTS_COUNT) {
            throw new IllegalArgumentException("index cannot be lower than zero or higher or equal to " +
                "control points count.");
        }

        if (offset == null) {
            throw new IllegalArgumentException("offset cannot be null.");
        }

        if (offset.length != 2) {
            throw new IllegalArgumentException("offset has to have length of 2.");
        }

        if (availableSpace == null) {
            throw new IllegalArgumentException("rect cannot be null.");
        }

        // The negated comparison also returns false when the length is NaN, since any comparison
        // with NaN is false.
        if (!(OverlayHelper.length(offset) > E)) {
            return false;
        }

        final Rectangle bounds = this.bounds;

        switch (which) {
            case 0:
                bounds.left += offset[0];
                bounds.top += offset[1];
                break;
            case 1:
                bounds.right += offset[0];
                bounds.top += offset[1];
                break;
            case 2:
                bounds.right += offset[0];
                bounds.bottom += offset[1];
                break;
            case 3:
                bounds.left += offset[0];
                bounds.bottom += offset[1];
                break;
        }

        // This local margin is a clearance from the space edges and shadows the field, which stays
        // unchanged. For a 1000 × 500 space it is min(30, 15) = 15, fixEpsilonX is 1 and
        // fixEpsilonY is 0.5.
        final float margin = Math.min(
                CONTROL_POINT_MARGIN_TO_WIDTH_RATIO * availableSpace.width(),
                CONTROL_POINT_MARGIN_TO_HEIGHT_RATIO * availableSpace.height()
        );

        final float fixEpsilon = 0.001f;

        final float minWidth = MIN_TO_HALF_WIDTH_RATIO * availableSpace.width();
        final float minHeight = MIN_TO_HALF_HEIGHT_RATIO * availableSpace.height();

        final float fixEpsilonX = fixEpsilon * availableSpace.width();
        final float fixEpsilonY = fixEpsilon * availableSpace.height();

        // In the 1000 × 500 example at the origin, right is capped at 984 and left at 16. The
        // extra epsilon keeps the result strictly inside the limits that validateLayout tests.
        if (bounds.right > availableSpace.right - margin - fixEpsilonX) {
            bounds.right = availableSpace.right - margin - fixEpsilonX;
        }

        if (bounds.left < availableSpace.left + margin + fixEpsilonX) {
            bounds.left = availableSpace.left + margin + fixEpsilonX;
        }

        // Keep minimal width by moving the side of the dragged control point.
        if (bounds.width() < 2f * minWidth + fixEpsilonX) {
            switch (which) {
                case 0:
                case 3:
                    bounds.left = bounds.right - 2f * minWidth - fixEpsilonX;
                    break;
                default:
                    bounds.right = bounds.left + 2f * minWidth + fixEpsilonX;
                    break;
            }
        }

        // In the example, top is capped at 484.5 and bottom at 15.5, and a minimal height of 70.5
        // is enforced below.
        if (bounds.top > availableSpace.top - margin - fixEpsilonY) {
            bounds.top = availableSpace.top - margin - fixEpsilonY;
        }

        if (bounds.bottom < availableSpace.bottom + margin + fixEpsilonY) {
            bounds.bottom = availableSpace.bottom + margin + fixEpsilonY;
        }

        // Keep minimal height by moving the side of the dragged control point.
        if (bounds.height() < 2f * minHeight + fixEpsilonY) {
            switch (which) {
                case 0:
                case 1:
                    bounds.top = bounds.bottom + 2f * minHeight + fixEpsilonY;
                    break;
                default:
                    bounds.bottom = bounds.top - 2f * minHeight - fixEpsilonY;
                    break;
            }
        }

        // Radii and center are derived from the edited bounds instead of calling
        // updateControlPoints, which would overwrite those bounds.
        xRadius = bounds.width() / 2f;
        yRadius = bounds.height() / 2f;

        center[0] = bounds.left + xRadius;
        center[1] = bounds.bottom + yRadius;

        return true;
    }

    /**
     * Keeps the center and radii at the same fractions of the space. With old space 1000 × 500 and
     * new 800 × 600 (both at the origin), center (250, 100) becomes (200, 120) and xRadius 100
     * becomes 80. oldSpace needs non-zero width and height because the ratios divide by them.
     */
    @Override
    public void adaptToSpace(Rectangle oldSpace, Rectangle newSpace) {
        if (oldSpace == null) {
            throw new IllegalArgumentException("availableSpace cannot be null.");
        }

        final float xRadiusRatio = xRadius / oldSpace.width();
        final float yRadiusRatio = yRadius / oldSpace.height();

        final float centerXRatio = (center[0] - oldSpace.left) / oldSpace.width();
        final float centerYRatio = (center[1] - oldSpace.bottom) / oldSpace.height();

        xRadius = newSpace.width() * xRadiusRatio;
        yRadius = newSpace.height() * yRadiusRatio;

        center[0] = newSpace.left + newSpace.width() * centerXRatio;
        center[1] = newSpace.bottom + newSpace.height() * centerYRatio;

        // The margin is recomputed from the new space rather than scaled, for example 0.014 × 600
        // = 8.4.
        margin = DESKTOP_MARGIN_RATIO * Math.min(newSpace.width(), newSpace.height());

        updateControlPoints();
    }

    /**
     * Radii and margin scale together, so the margin-reduced radius scales by the same factor. For
     * xRadius 100, margin 2.8 and ratio 0.5, the inner radius goes from 97.2 to 48.6.
     */
    @Override
    public void morph(float x, float y, float toX, float toY, float linearRatio) {
        center[0] = Interpolation.interpolate(center[0], x, linearRatio, toX);
        center[1] = Interpolation.interpolate(center[1], y, linearRatio, toY);

        xRadius *= linearRatio;
        yRadius *= linearRatio;
        margin *= linearRatio;

        updateControlPoints();
    }

    @Override
    public boolean validateLayout(Rectangle availableSpace) {
        if (availableSpace == null) {
            throw new IllegalArgumentException("rect cannot be null");
        }

        // These limits match applyControlPointOffset's clearance and minimal size, since
        // half-width is compared with minWidth there as full width is with 2 × minWidth.
        final float margin = Math.min(
            CONTROL_POINT_MARGIN_TO_WIDTH_RATIO * availableSpace.width(),
            CONTROL_POINT_MARGIN_TO_HEIGHT_RATIO * availableSpace.height()
        );

        final float minWidth = MIN_TO_HALF_WIDTH_RATIO * availableSpace.width();
        final float minHeight = MIN_TO_HALF_HEIGHT_RATIO * availableSpace.height();

        boolean fixSpace = false;
        boolean returnValue = true;

        final Rectangle bounds = this.bounds;
        // Any violation discards the user's shape and recenters it at half the space's size
        // through setBounds.
        if (bounds.left < availableSpace.left + margin ||
            bounds.right > availableSpace.right - margin ||
            bounds.top > availableSpace.top - margin ||
            bounds.bottom < availableSpace.bottom + margin ||
            xRadius < minWidth ||
            yRadius < minHeight) {
            fixSpace = true;
        }
        else {
            final float desktopMargin = DESKTOP_MARGIN_RATIO * Math.min(availableSpace.width(),
                availableSpace.height());

            // An exact float comparison, so any difference updates the margin and reports a
            // correction. Bounds are unaffected because they ignore margin.
            if (this.margin != desktopMargin) {
                this.margin = desktopMargin;
                returnValue = false;
            }
        }

        if (fixSpace) {
            setBounds(availableSpace);
            returnValue = false;
        }

        // Returns true only when neither the bounds nor the margin needed changing.
        return returnValue;
    }

    /**
     * Updates bounds of this elliptical shape from its center and radii. Should be called always, when
     * center or radii change.
     */
    public void updateControlPoints() {
        bounds.left = center[0] - xRadius;
        bounds.right = center[0] + xRadius;
        bounds.bottom = center[1] - yRadius;
        bounds.top = center[1] + yRadius;
    }
}

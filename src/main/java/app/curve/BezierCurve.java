/*
 * Models a four-point control polygon and keeps a second polygon, the base points, in step with
 * it. The base points are built by shifting each side by margin and intersecting each pair of
 * neighbouring shifted sides. setBounds, adaptToSpace, morph and the constructors finish by
 * calling updateSegments and then updateBoundingRect, and movePoints does the same after any
 * movement. That refreshes the base points and the inherited bounds. movePoints and tryMoveAxis
 * advance points in small steps and undo each step that isShapeValid rejects, so a drag stops at
 * the edge of the allowed shapes. Many array fields are scratch buffers shared between methods and
 * overwritten on each call.
 */
package app.curve;

import app.ads.overlay.OverlayHelper;
import geometry.EllipseMath;
import util.Interpolation;

import com.evdenor.corelibrary.common.Rectangle;

public final class BezierCurve extends ContentShape {
    /**
     * Cutoff for movePoints: its stepping loop runs only while more than this much of the
     * requested offset is still left.
     */
    private static final float CONTROL_POINT_OFFSET_PX = 1.0E-6F;
    /**
     * Fraction of the rectangle's smaller side that movePoints passes to isShapeValid as the
     * minimum distance between any two control points, 100 for a 1000 x 500 rectangle;
     * validateLayout uses the same 0.2 as a literal.
     */
    private static final float CONTROL_POINT_OFFSET_THRESHOLD = 0.2F;
    /**
     * Largest corner angle, in degrees, that isShapeValid accepts at any control point.
     */
    private static final float MAX_CONTROL_POINT_LENGTH_TO_CONTROL_POLYGON_ANGLE = 160.0F;
    /**
     * Fraction of the rectangle's smaller side by which isShapeValid insets the rectangle's edges,
     * giving 3 for a 200 x 100 rectangle.
     */
    private static final float SIDE_EXTENSION_TO_SIZE_RATIO = 0.03F;
    /**
     * Derived corners, rebuilt by updateSegments from controlPoints and margin; read by getCenter,
     * getBoundsForSize and isInside.
     */
    public final float[][] baseControlPoints = new float[4][2];
    /**
     * Scratch: holds the center inside getBoundsForSize and the unit move direction inside
     * movePoints, so its contents do not carry over between calls.
     */
    public final float[] center = new float[2];
    /**
     * The four editable corners, x then y; setBounds lays them out top-left, top-right,
     * bottom-right, bottom-left, and side i runs from point i to point (i + 1) % 4.
     */
    public final float[][] controlPoints = new float[4][2];
    /**
     * Scratch three-component vectors: updateSegments stores side vectors at even and their scaled
     * perpendiculars at odd indices; isShapeValid reuses them for the two vectors leaving each
     * corner.
     */
    public final float[][] edges = new float[8][3];
    /**
     * Scratch list of control point indices handed to movePoints; only the first count entries are
     * read.
     */
    public final int[] pointIndices = new int[4];
    /**
     * Scratch endpoint pairs: shifted sides in updateSegments, the two diagonals in getCenter and
     * the base polygon sides in getBoundsForSize.
     */
    public final float[][][] segmentControlPoints = new float[4][2][2];
    public final float[] tempEdge = new float[2];
    /**
     * Scratch: the z axis in updateSegments, the cross product in isShapeValid and the query point
     * in containsPointInTriangles.
     */
    public final float[] tempHomogeneous = new float[3];
    public final float[] tempPoint = new float[2];
    /**
     * Absolute destination of the first moved point, set by movePoints and read by tryMoveAxis.
     */
    public final float[] offsetTarget = new float[2];
    /**
     * Scratch triangle corners with z = 0, passed to EllipseMath.isPointInTriangle together with
     * intersectionBuffer.
     */
    public final float[][] triangle = new float[3][3];
    public final float[][] intersectionBuffer = new float[5][3];
    /**
     * Scratch: the two diagonals of the window box built in getBoundsForSize.
     */
    public final float[][][] windowPolygon = new float[2][2][2];

    /**
     * Returns min(width, height) times sin(20°) × 0.2 × 0.13, a factor of about 0.0089, so a 1000
     * x 500 rectangle gives roughly 4.45. Callers store the result in margin, the distance by
     * which updateSegments shifts each side.
     */
    public static float calculateHandleLength(Rectangle rectangle) {
        float radians = (float) (Math.sin(Math.toRadians(20.0D)) * 0.20000000298023224D);
        return Math.min(rectangle.width(), rectangle.height()) * (radians * 0.13F);
    }

    @Override
    public final void computeBounds(Rectangle rectangle) {
    }

    /**
     * Copies base point i into result. The index must be 0 to 3 and result exactly two elements
     * long, otherwise IllegalArgumentException is thrown.
     */
    public final void getBaseControlPoint(int i, float[] result) {
        if (i < 0 || i >= 4) {
            throw new IllegalArgumentException("index cannot be lower than zero or higher or equal to control points count.");
        }
        if (result == null) {
            throw new IllegalArgumentException("controlPoint cannot be null.");
        }
        if (result.length != 2) {
            throw new IllegalArgumentException("controlPoint has to have length of 2.");
        }
        float[] basePoint = this.baseControlPoints[i];
        result[0] = basePoint[0];
        result[1] = basePoint[1];
    }

    /**
     * Copies all four base points; result needs at least four rows, each of length 2. The length
     * test comes first and short-circuits, so a shorter outer array is rejected before rows past
     * its end are read.
     */
    public final void getBaseControlPoints(float[][] result) {
        if (result == null) {
            throw new IllegalArgumentException("controlPoints cannot be null.");
        }
        if (result.length >= 4 && result[0].length == 2 && result[1].length == 2 && result[2].length == 2 && result[3].length == 2) {
            getBaseControlPoint(0, result[0]);
            getBaseControlPoint(1, result[1]);
            getBaseControlPoint(2, result[2]);
            getBaseControlPoint(3, result[3]);
            return;
        }
        throw new IllegalArgumentException("controlPoints has to have length of 4 x 2.");
    }

    /**
     * Finds the largest rectangle with aspect ratio width : height, centered on the base polygon's
     * center, whose corners reach the nearest base side along the corner directions. Only the
     * ratio matters, and both values must exceed 1e-6. Example: width 4, height 3 and a nearest
     * crossing 10 away give half sizes 8 and 6.
     */
    @Override
    public final void getBoundsForSize(float width, float height, Rectangle rectangle) {
        if (width <= 1.0E-6F) {
            throw new IllegalArgumentException("width has to be greater than zero threshold.");
        }
        if (height <= 1.0E-6F) {
            throw new IllegalArgumentException("height has to be greater than zero threshold.");
        }
        if (rectangle == null) {
            throw new IllegalArgumentException("result cannot be null.");
        }
        float[] centerPoint = this.center;
        // getCenter must run before the side loop below: it uses segmentControlPoints[0] and [1]
        // as scratch for the diagonals, and the loop then overwrites them with sides.
        getCenter(centerPoint);
        // Two diagonals of a box spanning ±width and ±height around the center; they fix only the
        // corner directions used for the intersections below.
        float[][][] diagonals = this.windowPolygon;
        float[][] firstDiagonal = diagonals[0];
        float[] topLeft = firstDiagonal[0];
        topLeft[0] = centerPoint[0] - width;
        topLeft[1] = centerPoint[1] + height;
        float[] bottomRight = firstDiagonal[1];
        bottomRight[0] = centerPoint[0] + width;
        bottomRight[1] = centerPoint[1] - height;
        float[][] secondDiagonal = diagonals[1];
        float[] topRight = secondDiagonal[0];
        topRight[0] = centerPoint[0] + width;
        topRight[1] = centerPoint[1] + height;
        float[] bottomLeft = secondDiagonal[1];
        bottomLeft[0] = centerPoint[0] - width;
        bottomLeft[1] = centerPoint[1] - height;
        // Fills segment i with side i → i + 1, wrapping the last side back to point 0.
        int i = 0;
        while (true) {
            float[][] basePoints = this.baseControlPoints;
            if (i >= basePoints.length) {
                break;
            }
            int i2 = i + 1;
            int next = i2 == basePoints.length ? 0 : i2;
            float[][] segment = this.segmentControlPoints[i];
            float[] segmentStart = segment[0];
            float[] start = basePoints[i];
            segmentStart[0] = start[0];
            segmentStart[1] = start[1];
            float[] segmentEnd = segment[1];
            float[] end = basePoints[next];
            segmentEnd[0] = end[0];
            segmentEnd[1] = end[1];
            i = i2;
        }
        // Shortest distance from the center to where a window diagonal crosses a side of the base polygon.
        float minDistance = Float.MAX_VALUE;
        int i3 = 0;
        while (true) {
            float[][][] segments = this.segmentControlPoints;
            if (i3 >= segments.length) {
                break;
            }
            int i4 = 0;
            while (true) {
                float[][][] windowDiagonals = this.windowPolygon;
                if (i4 >= windowDiagonals.length) {
                    break;
                }
                float[] intersection = this.tempPoint;
                EllipseMath.intersectLines(intersection, segments[i3], windowDiagonals[i4]);
                float x = intersection[0];
                // Intersections that come back infinite or NaN are skipped so they can never
                // become the minimum.
                if (!Float.isInfinite(x) && !Float.isNaN(x) && !Float.isInfinite(intersection[1]) && !Float.isNaN(intersection[1])) {
                    // Turns the crossing into a vector from the center, so its length is the
                    // distance.
                    OverlayHelper.subtract(intersection, centerPoint, intersection);
                    float distance = OverlayHelper.length(intersection);
                    if (distance < minDistance) {
                        minDistance = distance;
                    }
                }
                i4++;
            }
            i3++;
        }
        // If no crossing was finite, the sentinel is still in place and the call fails.
        if (minDistance == Float.MAX_VALUE) {
            throw new IllegalArgumentException("Window too big.");
        }
        float aspect = width / height;
        // Solves halfWidth² + halfHeight² = minDistance² with halfWidth = aspect × halfHeight,
        // putting each corner at the nearest crossing: aspect 4/3 and distance 10 give halfHeight
        // = sqrt(100 / (25/9)) = 6 and halfWidth = 8.
        float halfHeight = (float) Math.sqrt((minDistance * minDistance) / ((aspect * aspect) + 1.0f));
        float halfWidth = aspect * halfHeight;
        float centerX = centerPoint[0];
        rectangle.left = centerX - halfWidth;
        rectangle.right = centerX + halfWidth;
        float centerY = centerPoint[1];
        rectangle.bottom = centerY - halfHeight;
        rectangle.top = centerY + halfHeight;
    }

    /**
     * result must have at least two elements. Overwrites segmentControlPoints[0] and [1] with the
     * diagonals 0–2 and 1–3, so callers that need those rows must fill them afterwards.
     */
    @Override
    public final void getCenter(float[] result) {
        if (result == null) {
            throw new IllegalArgumentException("result cannot be null.");
        }
        if (result.length < 2) {
            throw new IllegalArgumentException("result has to have length at least 2.");
        }
        // The center is where the diagonals of the base polygon cross.
        float[][][] segments = this.segmentControlPoints;
        float[][] firstDiagonal = segments[0];
        float[] firstStart = firstDiagonal[0];
        float[][] basePoints = this.baseControlPoints;
        float[] base0 = basePoints[0];
        firstStart[0] = base0[0];
        firstStart[1] = base0[1];
        float[] firstEnd = firstDiagonal[1];
        float[] base2 = basePoints[2];
        firstEnd[0] = base2[0];
        firstEnd[1] = base2[1];
        float[][] secondDiagonal = segments[1];
        float[] secondStart = secondDiagonal[0];
        float[] base1 = basePoints[1];
        secondStart[0] = base1[0];
        secondStart[1] = base1[1];
        float[] secondEnd = secondDiagonal[1];
        float[] base3 = basePoints[3];
        secondEnd[0] = base3[0];
        secondEnd[1] = base3[1];
        EllipseMath.intersectLines(result, firstDiagonal, secondDiagonal);
    }

    /**
     * Copies control point i, which must be 0 to 3, into a result of exactly two elements.
     */
    @Override
    public final void getControlPoint(int i, float[] result) {
        if (i < 0 || i >= 4) {
            throw new IllegalArgumentException("index cannot be lower than zero or higher or equal to control points count.");
        }
        if (result == null) {
            throw new IllegalArgumentException("controlPoint cannot be null.");
        }
        if (result.length != 2) {
            throw new IllegalArgumentException("controlPoint has to have length of 2.");
        }
        float[] point = this.controlPoints[i];
        result[0] = point[0];
        result[1] = point[1];
    }

    /**
     * Copies the four current control points into the caller's array, which needs at least four
     * rows of length 2; no field of the shape is changed.
     */
    @Override
    public final void setControlPoints(float[][] result) {
        if (result == null) {
            throw new IllegalArgumentException("controlPoints cannot be null.");
        }
        if (result.length >= 4 && result[0].length == 2 && result[1].length == 2 && result[2].length == 2 && result[3].length == 2) {
            getControlPoint(0, result[0]);
            getControlPoint(1, result[1]);
            getControlPoint(2, result[2]);
            getControlPoint(3, result[3]);
            return;
        }
        throw new IllegalArgumentException("controlPoints has to have length of 4 x 2.");
    }

    /**
     * Resets the control points to an axis-aligned rectangle half as wide and half as tall as the
     * given one, with the same center. Example: left 0, right 100, bottom 0, top 80 gives x 25 and
     * 75, y 20 and 60.
     */
    @Override
    public final void setBounds(Rectangle rectangle) {
        float halfWidth = rectangle.width() * 0.5F;
        float halfHeight = rectangle.height() * 0.5F;
        float left = rectangle.left;
        float right = rectangle.right;
        float centerX = (left + right) / 2.0F;
        float top = rectangle.top;
        float bottom = rectangle.bottom;
        float centerY = (top + bottom) / 2.0F;
        float[][] points = this.controlPoints;
        float[] topLeft = points[0];
        float leftX = centerX - (halfWidth / 2.0F);
        topLeft[0] = leftX;
        float topY = centerY + (halfHeight / 2.0F);
        topLeft[1] = topY;
        float[] topRight = points[1];
        float rightX = centerX + (halfWidth / 2.0F);
        topRight[0] = rightX;
        topRight[1] = topY;
        float[] bottomRight = points[2];
        bottomRight[0] = rightX;
        float bottomY = centerY - (halfHeight / 2.0F);
        bottomRight[1] = bottomY;
        float[] bottomLeft = points[3];
        bottomLeft[0] = leftX;
        bottomLeft[1] = bottomY;
        // margin must be set before updateSegments, which shifts each side by it.
        margin = calculateHandleLength(rectangle);
        updateSegments();
        updateBoundingRect();
    }

    /**
     * Tests the quad formed by the editable control points.
     */
    @Override
    public final boolean containsPoint(float f, float f2) {
        return containsPointInTriangles(f, f2, false);
    }

    /**
     * Tests the derived base polygon instead of the control points.
     */
    @Override
    public final boolean isInside(float f, float f2) {
        return containsPointInTriangles(f, f2, true);
    }

    /**
     * Moves the whole side that starts at point i, that is points i and (i + 1) % 4, so index 3
     * moves points 3 and 0. Returns whether any movement happened.
     */
    @Override
    public final boolean moveControlPointBy(int i, float[] offset, Rectangle rectangle) {
        if (offset == null) {
            throw new IllegalArgumentException("offset cannot be null.");
        }
        if (offset.length != 2) {
            throw new IllegalArgumentException("offset has to have length of 2.");
        }
        if (rectangle == null) {
            throw new IllegalArgumentException("rect cannot be null.");
        }
        int[] indices = this.pointIndices;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        throw new IllegalArgumentException("index cannot be lower than zero or higher or equal to control points count.");
                    }
                    indices[0] = 3;
                    indices[1] = 0;
                } else {
                    indices[0] = 2;
                    indices[1] = 3;
                }
            } else {
                indices[0] = 1;
                indices[1] = 2;
            }
        } else {
            indices[0] = 0;
            indices[1] = 1;
        }
        return movePoints(indices, 2, offset, rectangle);
    }

    /**
     * Moves a single control point; returns whether any part of the offset was applied.
     */
    @Override
    public final boolean applyControlPointOffset(int i, float[] offset, Rectangle rectangle) {
        if (i < 0 || i >= 4) {
            throw new IllegalArgumentException("index cannot be lower than zero or higher or equal to control points count.");
        }
        if (offset == null) {
            throw new IllegalArgumentException("offset cannot be null.");
        }
        if (offset.length != 2) {
            throw new IllegalArgumentException("offset has to have length of 2.");
        }
        if (rectangle == null) {
            throw new IllegalArgumentException("rect cannot be null.");
        }
        int[] indices = this.pointIndices;
        indices[0] = i;
        return movePoints(indices, 1, offset, rectangle);
    }

    /**
     * Maps each control point from its relative position in the first rectangle to the same
     * relative position in the second. Example: x 30 with left 0 and width 100 gives ratio 0.3,
     * which lands at 215 with left 200 and width 50. margin is then recomputed from the new
     * rectangle before the base points are rebuilt.
     */
    @Override
    public final void adaptToSpace(Rectangle rectangle, Rectangle rectangle2) {
        if (rectangle == null) {
            throw new IllegalArgumentException("availableSpace cannot be null.");
        }
        for (int i = 0; i < this.controlPoints.length; i++) {
            float xRatio = (this.controlPoints[i][0] - rectangle.left) / rectangle.width();
            float yRatio = (this.controlPoints[i][1] - rectangle.bottom) / rectangle.height();
            float[] point = this.controlPoints[i];
            float newLeft = rectangle2.left;
            point[0] = (rectangle2.width() * xRatio) + newLeft;
            float[] samePoint = this.controlPoints[i];
            float newBottom = rectangle2.bottom;
            samePoint[1] = (rectangle2.height() * yRatio) + newBottom;
        }
        margin = calculateHandleLength(rectangle2);
        updateSegments();
        updateBoundingRect();
    }

    /**
     * Moves each control point with Interpolation.interpolate using the given from and to
     * coordinates and scale, and multiplies margin by the same scale. It then rebuilds the base
     * points and bounds.
     */
    @Override
    public final void morph(float fromX, float fromY, float toX, float toY, float scale) {
        for (int i = 0; i < this.controlPoints.length; i++) {
            float[] point = this.controlPoints[i];
            point[0] = Interpolation.interpolate(point[0], fromX, scale, toX);
            point[1] = Interpolation.interpolate(point[1], fromY, scale, toY);
        }
        this.margin *= scale;
        updateSegments();
        updateBoundingRect();
    }

    /**
     * Returns true only when the shape already fits and margin is unchanged. If the control points
     * fail isShapeValid, with a minimum spacing of 0.2 of the smaller side (10 for 100 x 50),
     * setBounds resets the shape and false is returned. If the shape fits but this rectangle's
     * handle length differs, margin is updated and false is returned.
     */
    @Override
    public final boolean validateLayout(Rectangle rectangle) {
        boolean z;
        boolean reset = true;
        if (rectangle == null) {
            throw new IllegalArgumentException("rect cannot be null");
        }
        if (!isShapeValid(rectangle, Math.min(rectangle.width(), rectangle.height()) * 0.2F)) {
            z = true;
        } else {
            float newHandleLength = calculateHandleLength(rectangle);
            if (this.margin != newHandleLength) {
                this.margin = newHandleLength;
                z = false;
            } else {
                z = true;
            }
            reset = false;
        }
        if (reset) {
            setBounds(rectangle);
            return false;
        }
        return z;
    }

    /**
     * Splits the quad along the diagonal from point 0 to point 2 into triangles 0-1-2 and 2-3-0
     * and reports a hit in either. This covers the whole quad when the quad is convex.
     */
    public final boolean containsPointInTriangles(float x, float y, boolean useBasePoints) {
        float[][] points;
        if (useBasePoints) {
            points = this.baseControlPoints;
        } else {
            points = this.controlPoints;
        }
        float[] point = this.tempHomogeneous;
        point[0] = x;
        point[1] = y;
        // The query point and corners get z = 0 because the triangle buffers hold three
        // components.
        point[2] = 0.0f;
        float[][] corners = this.triangle;
        float[] firstCorner = corners[0];
        float[] point0 = points[0];
        firstCorner[0] = point0[0];
        firstCorner[1] = point0[1];
        firstCorner[2] = 0.0f;
        float[] secondCorner = corners[1];
        float[] point1 = points[1];
        secondCorner[0] = point1[0];
        secondCorner[1] = point1[1];
        secondCorner[2] = 0.0f;
        float[] thirdCorner = corners[2];
        float[] point2 = points[2];
        thirdCorner[0] = point2[0];
        thirdCorner[1] = point2[1];
        thirdCorner[2] = 0.0f;
        if (EllipseMath.isPointInTriangle(point, corners, this.intersectionBuffer)) {
            return true;
        }
        float[] otherFirstCorner = corners[0];
        float[] otherPoint2 = points[2];
        otherFirstCorner[0] = otherPoint2[0];
        otherFirstCorner[1] = otherPoint2[1];
        otherFirstCorner[2] = 0.0f;
        float[] otherSecondCorner = corners[1];
        float[] point3 = points[3];
        otherSecondCorner[0] = point3[0];
        otherSecondCorner[1] = point3[1];
        otherSecondCorner[2] = 0.0f;
        float[] otherThirdCorner = corners[2];
        float[] otherPoint0 = points[0];
        otherThirdCorner[0] = otherPoint0[0];
        otherThirdCorner[1] = otherPoint0[1];
        otherThirdCorner[2] = 0.0f;
        return EllipseMath.isPointInTriangle(point, corners, this.intersectionBuffer);
    }

    // Moves the given points towards the offset in small steps, sliding along an axis when a step breaks the shape.
    public final boolean movePoints(int[] indices, int count, float[] offset, Rectangle rectangle) {
        float[][] points = this.controlPoints;
        float[] firstPoint = points[indices[0]];
        float[] target = this.offsetTarget;
        // The target is absolute, the first point plus the offset; after an axis slide the
        // direction is re-aimed at it from the first point's new position.
        OverlayHelper.add(firstPoint, offset, target);
        // this.center is borrowed here as the unit direction vector.
        float[] direction = this.center;
        direction[0] = offset[0];
        direction[1] = offset[1];
        float remaining = OverlayHelper.length(direction);
        OverlayHelper.normalize(direction);
        float min = Math.min(rectangle.width(), rectangle.height());
        // Steps are at most 1 % of the smaller side: for a 1000 x 500 rectangle, an offset of (30,
        // 40) has length 50 and takes ten steps of 5 if none is rejected.
        float maxStep = min * 0.01F;
        // Minimum distance between any two points, 100 for that rectangle.
        float minSideLength = min * CONTROL_POINT_OFFSET_THRESHOLD;
        boolean moved = false;
        while (remaining > CONTROL_POINT_OFFSET_PX) {
            float step;
            if (remaining > maxStep) {
                step = maxStep;
            } else {
                step = remaining;
            }
            float[] stepVector = this.tempPoint;
            OverlayHelper.scale(direction, step, stepVector);
            for (int i2 = 0; i2 < count; i2++) {
                float[] point = points[indices[i2]];
                OverlayHelper.add(point, stepVector, point);
            }
            // A step that breaks the shape is undone for every moved point, then x and then y are
            // tried alone. If neither axis can move, the loop stops with the offset only partly
            // applied.
            if (!isShapeValid(rectangle, minSideLength)) {
                for (int i3 = 0; i3 < count; i3++) {
                    float[] point = points[indices[i3]];
                    OverlayHelper.subtract(point, stepVector, point);
                }
                if (!tryMoveAxis(0, indices, count, maxStep, rectangle, minSideLength) && !tryMoveAxis(1, indices, count, maxStep, rectangle, minSideLength)) {
                    break;
                }
                // After an axis slide the remaining distance is measured again against the target
                // rather than reduced by step.
                OverlayHelper.subtract(target, points[indices[0]], direction);
                remaining = OverlayHelper.length(direction);
                OverlayHelper.normalize(direction);
            } else {
                remaining -= step;
            }
            // Any accepted step, straight or along one axis, counts as a move.
            moved = true;
        }
        // Base points and bounds are rebuilt once, after a successful move, rather than after each
        // step.
        if (moved) {
            updateSegments();
            updateBoundingRect();
        }
        return moved;
    }

    /**
     * Moves the given points along one axis (0 = x, 1 = y) toward offsetTarget by the gap still
     * left, clamped to ±maxStep, and keeps the move only if the shape stays valid. Example: target
     * x 120, current 100, maxStep 5 gives step 5; a gap of -3 gives step -3. A gap of at most 1e-6
     * moves nothing and returns false.
     */
    public final boolean tryMoveAxis(int axis, int[] indices, int count, float maxStep, Rectangle rectangle, float minSideLength) {
        float targetValue = this.offsetTarget[axis];
        float delta = targetValue - this.controlPoints[indices[0]][axis];
        float step = Math.abs(delta) > maxStep ? delta > 0.0f ? maxStep : -maxStep : delta;
        if (Math.abs(step) > 1.0E-6F) {
            for (int i3 = 0; i3 < count; i3++) {
                float[] point = this.controlPoints[indices[i3]];
                point[axis] = point[axis] + step;
            }
            if (isShapeValid(rectangle, minSideLength)) {
                return true;
            }
            for (int i4 = 0; i4 < count; i4++) {
                float[] point = this.controlPoints[indices[i4]];
                point[axis] = point[axis] - step;
            }
        }
        return false;
    }

    /**
     * Sets the inherited bounds to the axis-aligned box of the four control points; base points
     * are not included.
     */
    public final void updateBoundingRect() {
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            float[] point = this.controlPoints[i];
            float x = point[0];
            if (x < minX) {
                minX = x;
            }
            if (x > maxX) {
                maxX = x;
            }
            float y = point[1];
            if (y < minY) {
                minY = y;
            }
            if (y > maxY) {
                maxY = y;
            }
        }
        Rectangle rectangle = this.bounds;
        rectangle.left = minX;
        rectangle.right = maxX;
        rectangle.bottom = minY;
        rectangle.top = maxY;
    }

    // Shifts every side perpendicular to itself by the handle length and intersects neighbouring shifted sides to get the base control points.
    public final void updateSegments() {
        float[] zAxis = this.tempHomogeneous;
        zAxis[0] = 0.0f;
        zAxis[1] = 0.0f;
        zAxis[2] = 1.0f;
        float[][] points = this.controlPoints;
        float[][] sideVectors = this.edges;
        float[][][] segments = this.segmentControlPoints;
        OverlayHelper.subtract(points[1], points[0], sideVectors[0]);
        // The z component is cleared so that the cross product with the z axis is a vector in the
        // plane, perpendicular to the side.
        sideVectors[0][2] = 0.0f;
        OverlayHelper.cross(sideVectors[0], zAxis, sideVectors[1]);
        // The perpendicular is scaled to margin by dividing by the side length, so two
        // coincident neighbouring points give a division by zero and non-finite base points;
        // isShapeValid keeps points at least minSideLength apart to prevent this.
        OverlayHelper.scale(sideVectors[1], this.margin / OverlayHelper.length(sideVectors[0]), sideVectors[1]);
        OverlayHelper.add(points[0], sideVectors[1], segments[0][0]);
        OverlayHelper.add(points[1], sideVectors[1], segments[0][1]);
        OverlayHelper.subtract(points[2], points[1], sideVectors[2]);
        sideVectors[2][2] = 0.0f;
        OverlayHelper.cross(sideVectors[2], zAxis, sideVectors[3]);
        OverlayHelper.scale(sideVectors[3], this.margin / OverlayHelper.length(sideVectors[2]), sideVectors[3]);
        OverlayHelper.add(points[1], sideVectors[3], segments[1][0]);
        OverlayHelper.add(points[2], sideVectors[3], segments[1][1]);
        OverlayHelper.subtract(points[3], points[2], sideVectors[4]);
        sideVectors[4][2] = 0.0f;
        OverlayHelper.cross(sideVectors[4], zAxis, sideVectors[5]);
        OverlayHelper.scale(sideVectors[5], this.margin / OverlayHelper.length(sideVectors[4]), sideVectors[5]);
        OverlayHelper.add(points[2], sideVectors[5], segments[2][0]);
        OverlayHelper.add(points[3], sideVectors[5], segments[2][1]);
        OverlayHelper.subtract(points[0], points[3], sideVectors[6]);
        sideVectors[6][2] = 0.0f;
        OverlayHelper.cross(sideVectors[6], zAxis, sideVectors[7]);
        OverlayHelper.scale(sideVectors[7], this.margin / OverlayHelper.length(sideVectors[6]), sideVectors[7]);
        OverlayHelper.add(points[3], sideVectors[7], segments[3][0]);
        OverlayHelper.add(points[0], sideVectors[7], segments[3][1]);
        // Base point i is where the shifted side leaving point i meets the shifted side arriving
        // at it, side i - 1.
        for (int i4 = 0; i4 < 4; i4++) {
            int previous = i4 == 0 ? 3 : i4 - 1;
            EllipseMath.intersectLines(this.baseControlPoints[i4], segments[i4], segments[previous]);
        }
    }

    // Points must stay inside the rectangle with a margin, be far enough apart and form no corner wider than the limit.
    public final boolean isShapeValid(Rectangle rectangle, float minSideLength) {
        // This local margin is the inset from the rectangle's edges, 3 % of the smaller side, not
        // the handle-length field.
        float margin = Math.min(rectangle.width() * SIDE_EXTENSION_TO_SIZE_RATIO, rectangle.height() * SIDE_EXTENSION_TO_SIZE_RATIO);
        // Every point must lie within the inset rectangle, and every pair, diagonals included,
        // must be at least minSideLength apart.
        for (int i = 0; i < this.controlPoints.length; i++) {
            float[] point = this.controlPoints[i];
            if (point[0] < rectangle.left + margin || point[0] > rectangle.right - margin || point[1] < rectangle.bottom + margin || point[1] > rectangle.top - margin) {
                return false;
            }
            for (int i2 = i + 1; i2 < this.controlPoints.length; i2++) {
                float[] current = this.controlPoints[i];
                float[] other = this.controlPoints[i2];
                float[] difference = this.tempEdge;
                OverlayHelper.subtract(current, other, difference);
                if (OverlayHelper.length(difference) < minSideLength) {
                    return false;
                }
            }
        }
        // For each corner i, edges[2i] points to the previous point and edges[2i + 1] to the next.
        float[][] points = this.controlPoints;
        float[][] sideVectors = this.edges;
        OverlayHelper.subtract(points[3], points[0], sideVectors[0]);
        sideVectors[0][2] = 0.0f;
        OverlayHelper.subtract(points[1], points[0], sideVectors[1]);
        sideVectors[1][2] = 0.0f;
        OverlayHelper.subtract(points[0], points[1], sideVectors[2]);
        sideVectors[2][2] = 0.0f;
        OverlayHelper.subtract(points[2], points[1], sideVectors[3]);
        sideVectors[3][2] = 0.0f;
        OverlayHelper.subtract(points[1], points[2], sideVectors[4]);
        sideVectors[4][2] = 0.0f;
        OverlayHelper.subtract(points[3], points[2], sideVectors[5]);
        sideVectors[5][2] = 0.0f;
        OverlayHelper.subtract(points[2], points[3], sideVectors[6]);
        sideVectors[6][2] = 0.0f;
        OverlayHelper.subtract(points[0], points[3], sideVectors[7]);
        sideVectors[7][2] = 0.0f;
        for (int i3 = 0; i3 < 4; i3++) {
            int i4 = i3 * 2;
            float[] first = sideVectors[i4];
            float[] second = sideVectors[i4 + 1];
            float firstLength = OverlayHelper.length(first);
            float secondLength = OverlayHelper.length(second);
            float[] crossProduct = this.tempHomogeneous;
            OverlayHelper.cross(first, second, crossProduct);
            float degrees;
            if (firstLength > 1.0E-6F && secondLength > 1.0E-6F) {
                // acos gives the angle between the two vectors, from 0 to 180. When the cross
                // product's z is zero or negative the corner counts as 360 minus that, so 90
                // becomes 270 and fails the 160 limit. Corners turning the other way are therefore
                // rejected as well as wide ones.
                degrees = (float) Math.toDegrees(Math.acos(OverlayHelper.dot(first, second) / (firstLength * secondLength)));
                if (crossProduct[2] <= 0.0f) {
                    degrees = 360.0f - degrees;
                }
            } else {
                // A zero-length vector gives no angle and the corner passes here; the spacing
                // check above already rejects coincident points whenever minSideLength exceeds
                // 1e-6.
                degrees = 0.0f;
            }
            if (degrees > MAX_CONTROL_POINT_LENGTH_TO_CONTROL_POLYGON_ANGLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Segments and bounds are derived here from the copied points, so margin must already
     * have its value from the superclass before updateSegments runs.
     */
    public BezierCurve(float width, float height, float[] values, float[][] points) {
        super(width, height, values);
        // Exactly four points are required, each a two-element array; the values are copied, so
        // later changes to the caller's arrays do not affect the shape.
        if (points.length != 4) {
            throw new IllegalArgumentException("controlPoints has to be 4 elements array.");
        }
        for (int i = 0; i < points.length; i++) {
            float[] source = points[i];
            if (source == null || source.length != 2) {
                throw new IllegalArgumentException("Eeach controlPoints element has to be 2 element array.");
            }
            float[] point = this.controlPoints[i];
            point[0] = source[0];
            point[1] = source[1];
        }
        updateSegments();
        updateBoundingRect();
    }

    /**
     * Builds the shape from a rectangle through setBounds, which also sets margin, the base points
     * and the bounds.
     */
    public BezierCurve(Rectangle rectangle) {
        if (rectangle == null) {
            throw new IllegalArgumentException("rect cannot be null.");
        }
        setBounds(rectangle);
    }
}

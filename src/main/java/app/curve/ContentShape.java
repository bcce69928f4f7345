package app.curve;

import com.evdenor.corelibrary.common.Rectangle;

/**
 * Manages the shape which defines bounds and space for content.
 */
public abstract class ContentShape {

    /**
     * Bounding rectangle of this content shape.
     */
    public final Rectangle bounds;

    /**
     * Ratio used when laying out the content of this shape. When set by constructor, it is from the range <0, 1>.
     */
    public float contentDistance = 0.98F;

    /**
     * Offset of the content within this shape. Each component is from the range <-1, 1>.
     */
    public final float[] contentOffset = new float[] {
        0f,
        0f
    };

    /**
     * Margin subtracted from the radii of this shape.
     */
    public float margin = 0.15f;

    /**
     * Number of control points available on this shape.
     */
    public final static int CONTROL_POINTS_COUNT = 4;

    /**
     * Small positive threshold used for float equality checks.
     */
    protected final static float E = 1e-6f;

    /**
     * Ratio used internally to calculate minimal half width of the shape.
     */
    protected final static float MIN_TO_HALF_WIDTH_RATIO = 0.07f;

    /**
     * Ratio used internally to calculate minimal half height of the shape.
     */
    protected final static float MIN_TO_HALF_HEIGHT_RATIO = 0.07f;

    /**
     * Control point margin to width ratio.
     */
    protected final static float CONTROL_POINT_MARGIN_TO_WIDTH_RATIO = 0.03f;

    /**
     * Control point margin to height ratio.
     */
    protected final static float CONTROL_POINT_MARGIN_TO_HEIGHT_RATIO = 0.03f;

    /**
     * Ratio of margin to the smaller side of the available space.
     */
    protected final static float DESKTOP_MARGIN_RATIO = 0.014f;

    /**
     * Computes current bounding rectangle for this content shape and stores this rectangle into provided
     * bounds.
     *
     * @param result is rectangle where we will store bounding rectangle of this content shape.
     */
    public abstract void computeBounds(Rectangle result);

    /**
     * Retrieves current bounding rectangle of this content shape.
     *
     * @param result is Rectangle instance to which we should write boundaries of this content shape. It cannot be null.
     */
    public final void getBounds(Rectangle result) {
        // Copies field by field so the caller never holds a reference to the internal bounds.
        if (result == null) {
            throw new IllegalArgumentException("rect cannot be null.");
        }

        result.bottom = bounds.bottom;
        result.top = bounds.top;
        result.left = bounds.left;
        result.right = bounds.right;
    }

    /**
     * Retrieves current center of content shape.
     *
     * @param result is float array with length of at least 2, where we write x and y coordinate of content center
     *               (x into result[0], y into result[1]). Cannot be null.
     */
    public abstract void getCenter(float[] result);

    /**
     * Retrieves control point of this content shape which has specified index.
     *
     * @param which    is index of control point to retrieve. Cannot be lower than 0 or higher or equal to
     *                 CONTROL_POINTS_COUNT.
     * @param result is float array with length of 2, to which x (into result[0]) and y (into result[1])
     *                 coordinate of retrieved control point is written. Cannot be null.
     */
    public abstract void getControlPoint(int which, float[] result);

    /**
     * Writes current positions of all control points into given array.
     *
     * @param controlPoints is 4x2 float array which receives positions of control points. controlPoints[0]
     *                      receives x and y coordinates of first control point (controlPoints[0][0] and
     *                      controlPoints[0][1]) and so on. controlPoints cannot be null.
     */
    public abstract void setControlPoints(float[][] controlPoints);

    /**
     * Retrieves bounding rectangle for specified width and height.
     *
     * @param width  is width available for bounding rectangle fitting. Has to be higher than
     *               {@link ContentShape#E}.
     * @param height is height available for bounding rectangle fitting. Has to be higher than
     *               {@link ContentShape#E}.
     * @param result is Rectangle instance where we store the bounds for specified size on success. Cannot be null.
     */
    public abstract void getBoundsForSize(float width, float height, Rectangle result);

    /**
     * Sets bounds and all other parameters according to given rectangle.
     *
     * @param rect is rectangle from which the parameters of this content shape are derived.
     */
    public abstract void setBounds(Rectangle rect);

    /**
     * Checks whether specified point is inside of bounding rectangle of this shape.
     *
     * @param x is x coordinate of the point.
     * @param y is y coordinate of the point.
     * @return true, if specified point is inside of bounds, or false otherwise.
     */
    public abstract boolean containsPoint(float x, float y);

    /**
     * Checks whether specified point is inside of this shape.
     *
     * @param x is x coordinate of the point.
     * @param y is y coordinate of the point.
     * @return true, if specified point is inside of this shape, or false, if specified point is outside of this shape.
     */
    public abstract boolean isInside(float x, float y);

    /**
     * Moves specified control point of this by given offset, using only the component of the offset which
     * belongs to the axis of that control point.
     *
     * @param controlPointIndex is index of control point to move. index cannot be lower than 0 or higher or
     *                          equal to CONTROL_POINTS_COUNT.
     * @param offset            is offset by which we change affected control point. offset has to have
     *                          length of 2. offset cannot be null.
     * @param screenSpace       is currently available space. When control points move, bounds are kept inside
     *                          of this rectangle. available space cannot be null.
     * @return true, when the offset was applied, false when offset is empty.
     */
    public abstract boolean moveControlPointBy(int controlPointIndex, float[] offset,
                                               Rectangle screenSpace);

    /**
     * Moves specified control point by given offset and keeps resulting bounds inside of available space and
     * above minimal size.
     *
     * @param controlPointIndex is index of control point which moves. Cannot be lower than 0 or higher or equal to
     *                          CONTROL_POINTS_COUNT.
     * @param controlPoint      is offset of the control point. controlPoint has to have length of 2.
     *                          controlPoint cannot be null.
     * @param screenSpace       is currently available space. available space cannot be null.
     * @return true, when the offset was applied, false when offset is empty.
     */
    public abstract boolean applyControlPointOffset(int controlPointIndex, float[] controlPoint,
                                                    Rectangle screenSpace);

    /**
     * Adapts this instance for new size of available space.
     *
     * @param oldSpace is previous available space. oldSpace cannot be null.
     * @param newSpace is new available space. newSpace cannot be null.
     */
    public abstract void adaptToSpace(Rectangle oldSpace, Rectangle newSpace);

    /**
     * Morphs content shape to the state given by parameters and current state of this content.
     *
     * @param x        is x coordinate of the point that the shape is moved from.
     * @param y        is y coordinate of the point that the shape is moved from.
     * @param toX      is x coordinate of the point that x is moved to.
     * @param toY      is y coordinate of the point that y is moved to.
     * @param linearRatio is ratio by which the size of this shape is scaled.
     */
    public abstract void morph(float x, float y, float toX, float toY, float linearRatio);

    /**
     * Performs validation of current state of this instance for specified rectangle. When some
     * parameters are invalid, then they are corrected, so that it is valid.
     *
     * @param screenSpace is available space in which this instance should be positioned. screenSpace cannot be null.
     * @return true, if this instance was correct and no changes were needed or false if this instance was wrong and
     * required correction.
     */
    public abstract boolean validateLayout(Rectangle screenSpace);

    /**
     * Layouts content of this shape and updates the content offset.
     *
     * @param screenWidth    is width of currently available room.
     * @param screenHeight   is height of currently available room.
     * @param contentDistance is ratio combined with the content distance of this shape to scale the content.
     * @param contentOffset is offset of the content within it's shape. Has to have at least 2 elements.
     */
    public final void layoutContent(float screenWidth, float screenHeight,
                                    float contentDistance, float[] contentOffset) {
        // Blends the passed ratio toward 1 by this shape's contentDistance: with contentDistance
        // 0.98 and an argument of 0.5, the inset is 1 - 0.5 * 0.98 = 0.51.
        final float contentInset = 1 + (contentDistance - 1) * this.contentDistance;

        final Rectangle bounds = this.bounds;
        final float contentWidth = bounds.width() * contentInset;
        final float contentHeight = bounds.height() * contentInset;

        // Both the shape center and the content center are built from the same scaled bounds
        // center, so their difference depends only on contentOffset and the content size.
        final float shapeCenterX = contentInset * bounds.centerX();
        final float shapeCenterY = contentInset * bounds.centerY();

        // contentOffset is read from the argument, not from this shape; the clamped result is
        // written to this shape's contentOffset.
        final float contentCenterX = contentInset * bounds.centerX() +
            contentOffset[0] * contentWidth - contentWidth / 2.0f;
        final float contentCenterY = contentInset * bounds.centerY() +
            contentOffset[1] * contentHeight - contentHeight / 2.0f;

        // Maximum offset is half the space left over once the content size is subtracted; it
        // becomes zero or negative when the content is at least as large as the screen.
        final float contentMarginX = (screenWidth - contentWidth) / 2.0f;
        final float contentMarginY = (screenHeight - contentHeight) / 2.0f;

        // The return value of clampOffset is dropped, so callers cannot tell whether layout
        // changed the offset.
        clampOffset(
                contentCenterX - shapeCenterX,
                contentCenterY - shapeCenterY,
                contentMarginX,
                contentMarginY
        );
    }

    /**
     * Divides given offset by maximum offsets, clamps the result to <-1, 1> and stores it as content offset.
     * When a maximum offset is not above {@link ContentShape#E}, the current component is kept.
     *
     * @param originalOffsetX    is offset of the content from the center of shape in X axis.
     * @param originalOffsetY    is offset of the content from the center of shape in Y axis.
     * @param maxOffsetX         is maximum possible offset of the content from the center of shape in X axis.
     * @param maxOffsetY         is maximum possible offset of the content from the center of shape in Y axis.
     * @return true, when the content offset changed, false when it wasn't modified.
     */
    public boolean clampOffset(float originalOffsetX, float originalOffsetY,
                               float maxOffsetX, float maxOffsetY) {
        // The division runs before the threshold test; a zero maximum can give infinity or NaN
        // here, but that value is discarded by the else branch below.
        final float originalOffsetFactorX = originalOffsetX / maxOffsetX;
        final float limitedOffsetFactorX;

        // When the maximum offset is at most E, or not a number, the current component is kept
        // instead of dividing by a tiny value.
        if (maxOffsetX > E) {
            // For an offset of 30 and a maximum of 20 the factor is 1.5 and is clamped to 1.
            if (originalOffsetFactorX > 1.0f) {
                limitedOffsetFactorX = 1.0f;
            }
            else if (originalOffsetFactorX < -1.0f) {
                limitedOffsetFactorX = -1.0f;
            }
            else {
                limitedOffsetFactorX = originalOffsetFactorX;
            }
        }
        else {
            limitedOffsetFactorX = contentOffset[0];
        }

        final float originalOffsetFactorY = originalOffsetY / maxOffsetY;
        final float limitedOffsetFactorY;

        if (maxOffsetY > E) {
            if (originalOffsetFactorY > 1.0f) {
                limitedOffsetFactorY = 1.0f;
            }
            else if (originalOffsetFactorY < -1.0f) {
                limitedOffsetFactorY = -1.0f;
            }
            else {
                limitedOffsetFactorY = originalOffsetFactorY;
            }
        }
        else {
            limitedOffsetFactorY = contentOffset[1];
        }

        // Exact float comparison, so any change to either component reports true.
        final boolean hadChanged = !(contentOffset[0] == limitedOffsetFactorX &&
            contentOffset[1] == limitedOffsetFactorY);

        contentOffset[0] = limitedOffsetFactorX;
        contentOffset[1] = limitedOffsetFactorY;

        return hadChanged;
    }

    /**
     * Leaves contentDistance, contentOffset and margin at their field defaults; subclasses using
     * this constructor set them afterwards.
     */
    public ContentShape() {
        bounds = new Rectangle();
    }

    public ContentShape(float contentDistance, float margin, float[] contentOffset) {
        // Bounds are inclusive: 0 and 1 are both accepted. A NaN passes these comparisons.
        if ((contentDistance < 0) || (contentDistance > 1f)) {
            throw new IllegalArgumentException("contentDistance has to be from interval <0, 1>.");
        }

        if (contentOffset == null || contentOffset.length != 2) {
            throw new IllegalArgumentException("contentOffset has to be not null 2 elements array.");
        }

        if (contentOffset[0] < -1 || contentOffset[0] > 1) {
            throw new IllegalArgumentException("contentOffset[0] has to be from interval <-1, 1>.");
        }

        if (contentOffset[1] < -1 || contentOffset[1] > 1) {
            throw new IllegalArgumentException("contentOffset[1] has to be from interval <-1, 1>.");
        }

        // A negative margin is rejected because the margin is subtracted from radii; an overly
        // large margin is not checked here.
        if (margin < 0) {
            throw new IllegalArgumentException("margin has to be >= 0.0.");
        }

        // bounds starts empty; subclass constructors must fill it, as EllipticalShape does through
        // updateControlPoints.
        bounds = new Rectangle();

        this.contentDistance = contentDistance;
        // Components are copied into this shape's own array, so the caller's array stays
        // independent.
        this.contentOffset[0] = contentOffset[0];
        this.contentOffset[1] = contentOffset[1];
        this.margin = margin;
    }
}

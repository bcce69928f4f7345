package com.evdenor.corelibrary.common;

/**
 * Rectangle with floating-point coordinates.
 *
 * Objects of this class are not immutable.
 */
public class Rectangle {
    /**
     * Left edge of this rectangle.
     */
    public float left;

    /**
     * Right edge of this rectangle.
     */
    public float right;

    /**
     * Top edge of this rectangle.
     */
    public float top;

    /**
     * Bottom edge of this rectangle.
     */
    public float bottom;

    /**
     * Creates new Rectangle with all its edges equals 0.
     */
    public Rectangle() { }

    /**
     * Creates new Rectangle with provided edges.
     *
     * @param left Left edge of new Rectangle.
     * @param top Top edge of new Rectangle.
     * @param right Right edge of new Rectangle.
     * @param bottom Bottom edge of new Rectangle.
     */
    public Rectangle(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Computes scaling factor that must be applied for rectangle to contain the point specified.
     *
     * @param x X-coordinate of the point.
     * @param y Y-coordinate of the point.
     * @return Value greater or equals to 1, so that, if multiplied with the dimensions of this rectangle,
     * it will allow to resize it so it would contain the point specified.
     */
    private float getScalingToContainPoint(float x, float y) {
        float centerX = centerX();
        float centerY = centerY();
        float scaledWidth = 1.0f;
        float scaledHeight = 1.0f;

        if (x < left) {
            scaledWidth = (centerX - x) / (width() / 2.0f);
        }
        else if (x > right) {
            scaledWidth = (x - centerX) / (width() / 2.0f);
        }

        if (y < bottom) {
            scaledHeight = (centerY - y) / (height() / 2.0f);
        }
        else if (y > top) {
            scaledHeight = (y - centerY) / (height() / 2.0f);
        }

        return Math.max(Math.max(scaledWidth, scaledHeight), 1.0f);
    }

    /**
     * Computes X-coordinate of center of rectangle.
     *
     * @return X-coordinate of center this rectangle.
     */
    public float centerX() {
        return (left + right) / 2.0f;
    }

    /**
     * Computes Y-coordinate of center of rectangle.
     *
     * @return Y-coordinate of center this rectangle.
     */
    public float centerY() {
        return (bottom + top) / 2.0f;
    }

    /**
     * Copies coordinates from one rectangle to another one.
     *
     * @param source Rectangle to be copied. Cannot be null.
     */
    public void fill(Rectangle source) {
        if (source == null) {
            throw new IllegalArgumentException("source cannot be null.");
        }

        this.left = source.left;
        this.right = source.right;
        this.top = source.top;
        this.bottom = source.bottom;
    }

    /**
     * Sets new coordinates for rectangle.
     *
     * @param left New left edge.
     * @param right New right edge.
     * @param top New top edge.
     * @param bottom New bottom edge.
     * @return true if any of coordinates changed, false otherwise.
     */
    public boolean fill(float left, float right, float top, float bottom) {
        boolean anyChanged = false;

        if (this.left != left) {
            this.left = left;
            anyChanged = true;
        }

        if (this.right != right) {
            this.right = right;
            anyChanged = true;
        }

        if (this.top != top) {
            this.top = top;
            anyChanged = true;
        }

        if (this.bottom != bottom) {
            this.bottom = bottom;
            anyChanged = true;
        }

        return anyChanged;
    }

    /**
     * Computes scaling factor that must be applied for this rectangle to contain the rectangle specified.
     *
     * @param rectangle Rectangle for which scaling factor must be computed.
     * @return Value greater or equals to 1, so that, if multiplied with the dimensions of this rectangle,
     * it will allow to resize it so it would contain the rectangle specified.
     */
    public float getScalingToContainRectangle(Rectangle rectangle) {
        if (rectangle == null) {
            throw new IllegalArgumentException("rectangle cannot be null.");
        }

        if ((width() <= 0.000001f) || (height() <= 0.000001f)) {
            throw new IllegalStateException("rectangle width or height cannto be close to zero.");
        }

        float scalingTopLeft = getScalingToContainPoint(rectangle.left, rectangle.top);
        float scalingTopRight = getScalingToContainPoint(rectangle.right, rectangle.top);
        float scalingBottomRight = getScalingToContainPoint(rectangle.right, rectangle.bottom);
        float scalingBottomLeft = getScalingToContainPoint(rectangle.left, rectangle.bottom);
        return Math.max(Math.max(scalingTopLeft, scalingTopRight), Math.max(scalingBottomRight, scalingBottomLeft));
    }

    /**
     * Computes the height of rectangle.
     *
     * @return This rectangle height.
     */
    public float height() {
        return top - bottom;
    }

    /**
     * Shrinks or inflates the rectangle around its center.
     *
     * @param scalingFactor Scaling factor to use. 1.0 leaves rectangle dimensions unchanged,
     * <1.0 makes rectangle smaller, >1.0 inflates the rectangle.
     */
    public void resize(float scalingFactor) {
        float width = width();
        float height = height();
        float deltaX = (width - (scalingFactor * width)) / 2.0f;
        float deltaY = (height - (scalingFactor * height)) / 2.0f;
        left += deltaX;
        right -= deltaX;
        bottom += deltaY;
        top -= deltaY;
    }

    /**
     * Scales the rectangle around its center, applying the specified coefficient to both its dimensions.
     *
     * @param coefficient Coefficient to be applied.
     */
    public void scale(float coefficient) {
        float newWidth = coefficient * width();
        float newHeight = coefficient * height();
        float newCenterX = centerX();
        float newCenterY = centerY();
        left = newCenterX - (newWidth / 2.0f);
        right = newCenterX + (newWidth / 2.0f);
        bottom = newCenterY - (newHeight / 2.0f);
        top = newCenterY + (newHeight / 2.0f);
    }

    /**
     * Moves rectangle so that its center is located in the point specified.
     *
     * @param x New center X-coordinate.
     * @param y New center Y-coordinate.
     */
    public void setCenter(float x, float y) {
        float deltaX = x - centerX();
        float deltaY = y - centerY();
        left += deltaX;
        right += deltaX;
        top += deltaY;
        bottom += deltaY;
    }

    /**
     * Scales either the width or the height of the rectangle around its center.
     *
     * @param resizeWidth Specifies, whether the width of rectangle must be changed (if false, height will be changed).
     * @param ratio Factor applied to the chosen dimension.
     */
    public void update(boolean resizeWidth, float ratio) {
        if (resizeWidth) {
            float width = this.width();
            float deltaX = (width - (ratio * width)) / 2.0f;
            this.left += deltaX;
            this.right -= deltaX;
        }
        else {
            float height = this.height();
            float deltaY = (height - (ratio * height)) / 2.0f;
            this.bottom += deltaY;
            this.top -= deltaY;
        }
    }

    /**
     * Computes the width of rectangle.
     *
     * @return This rectangle width.
     */
    public float width() {
        return right - left;
    }
}

package overlay;

/**
 * Represents a bag of elements required to process a specific layout.
 * This is an immutable class.
 */
public final class ElementLayout {
    public final int horizontalPosition;
    public final int verticalPosition;
    /**
     * Offsets are stored without any range check.
     */
    public final float offsetX;
    public final float offsetY;
    public final boolean horizontalFlip;
    public final boolean verticalFlip;

    /**
     * Initializes a new layout representation.
     *
     * @param horizontalPosition The horizontal position of the element. Must lie between 1 and 6.
     * @param verticalPosition   The vertical position of the element. Must lie between 7 and 12.
     * @param offsetX            The horizontal offset of the element.
     * @param offsetY            The vertical offset of the element.
     * @param horizontalFlip     Whether the element should be flipped horizontally.
     * @param verticalFlip       Whether the element should be flipped vertically.
     */
    public ElementLayout(int horizontalPosition, int verticalPosition, float offsetX, float offsetY, boolean horizontalFlip, boolean verticalFlip) {

        // Validate the horizontal position.
        if (horizontalPosition < 1 || horizontalPosition > 6) {
            // The horizontal range 1 to 6 and the vertical range 7 to 12 do not overlap, so
            // passing the two in swapped order always throws.
            throw new IllegalArgumentException("horizontalPosition is not valid.");
        }

        // Validate the vertical position.
        if (verticalPosition < 7 || verticalPosition > 12) {
            throw new IllegalArgumentException("verticalPosition is not valid.");
        }

        this.horizontalPosition = horizontalPosition;
        this.verticalPosition = verticalPosition;

        // Save the offset values.
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        // Horizontal position 4 cannot be horizontally flipped.
        if (horizontalPosition != 4) {
            this.horizontalFlip = horizontalFlip;
        } else {
            // A flip requested for this position is forced to false rather than rejected.
            this.horizontalFlip = false;
        }

        // Vertical position 10 cannot be vertically flipped.
        if (verticalPosition != 10) {
            this.verticalFlip = verticalFlip;
        } else {
            this.verticalFlip = false;
        }
    }
}

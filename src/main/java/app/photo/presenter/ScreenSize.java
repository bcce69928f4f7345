package app.photo.presenter;

/**
 * Wrapper for screen pixel size of the device.
 */
public final class ScreenSize {
    /**
     * Screen width in pixels.
     */
    public final int width;

    /**
     * Screen height in pixels.
     */
    public final int height;

    /**
     * Creates a new instance.
     * @param width Width in pixels. Cannot be lower than zero.
     * @param height Height in pixels. Cannot be lower than zero.
     * @throws IllegalArgumentException Thrown if width or height is lower than zero.
     */
    public ScreenSize(final int width, final int height) {
        // Zero is allowed for both sizes; only negative values are rejected.
        if (width < 0) {
            throw new IllegalArgumentException("width cannot be lower than zero.");
        }

        if (height < 0) {
            throw new IllegalArgumentException("height cannot be lower than zero.");
        }

        this.width = width;
        this.height = height;
    }
}

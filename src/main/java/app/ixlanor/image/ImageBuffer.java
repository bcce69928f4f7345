/*
 * Immutable holder for an image's width and height together with its data, which is either a
 * String or a byte array. The two constructors take their arguments in different orders, and only
 * the byte-array constructor validates its input.
 */
package app.ixlanor.image;

import java.io.Serializable;

public final class ImageBuffer {
    public final int width;
    public final int height;
    /**
     * The field is typed as Serializable so that it can hold either payload, and readers must cast
     * it to the type the constructor stored.
     */
    public final Serializable data;

    public ImageBuffer(int width, int height, String data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    /**
     * The checks run in the order data, width, height. A null array fails with a
     * NullPointerException at the length check.
     */
    public ImageBuffer(byte[] data, int width, int height) {
        if (data.length == 0) {
            throw new IllegalArgumentException("data length cannot be zero.");
        } else if (width <= 0) {
            throw new IllegalArgumentException("width cannot be lower or equal to zero.");
        } else if (height <= 0) {
            throw new IllegalArgumentException("height cannot be lower or equal to zero.");
        } else {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }
}

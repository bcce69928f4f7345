package com.evdenor.corelibrary.scene.view;

import java.nio.Buffer;

/**
 * One rendered frame of the scene view: its pixels as GL reads them (RGBA bytes), size, the display rotation, and the EXIF
 * orientation that the receiver adds.
 */
public final class FrameData {

    /**
     * The buffer is handed out as is, so readers share its position. resize works on a duplicate
     * for that reason.
     */
    public final Buffer pixels;
    public final int width;
    public final int height;
    public final int rotation;
    /**
     * Not set by the constructor; the receiver fills it in later, and it is 0 until then.
     */
    public int exifData;

    public FrameData(Buffer pixels, int width, int height, int rotation) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public Buffer getPixels() {
        return pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}

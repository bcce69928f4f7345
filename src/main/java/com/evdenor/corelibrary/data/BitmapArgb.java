package com.evdenor.corelibrary.data;

import android.graphics.Bitmap;

/**
 * A copy of a bitmap's pixels as ARGB ints, row by row, that outlives the recycled bitmap.
 */
public final class BitmapArgb {
    public final int width;
    public final int height;
    public final int[] pixels;

    public BitmapArgb(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        // The stride equals the width, so rows lie back to back with no padding.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }
}

package com.evdenor.corelibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evdenor.corelibrary.data.BitmapArgb;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * Bitmap helpers on android.graphics: turning pictures upright, resizing rendered frames, and
 * drawing the watermark.
 */
public final class BitmapUtilsNative {

    /**
     * Rotation and mirroring (about the origin) that turn a picture stored with the given EXIF
     * orientation upright; identity for 0, 1 and unknown values.
     */
    public static Matrix orientationMatrix(int orientation) {
        // Mirroring and rotation about the origin move the picture into negative coordinates.
        // resize moves it back.
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2: matrix.setScale(-1, 1); break;
            case 3: matrix.setRotate(180); break;
            case 4: matrix.setScale(1, -1); break;
            // The rotation comes first and the mirror after it, since postScale applies last.
            case 5: matrix.setRotate(90); matrix.postScale(-1, 1); break;
            case 6: matrix.setRotate(90); break;
            case 7: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
            case 8: matrix.setRotate(-90); break;
            default: break;
        }
        return matrix;
    }

    /**
     * Resizes a rendered frame into result (resultWidth x resultHeight ARGB pixels): the frame is
     * mirrored as asked (a frame read from GL has its rows bottom-up), turned upright by its EXIF
     * orientation, scaled to the result size, and the watermark, if any, is drawn at the bottom
     * right. pixels holds ARGB ints (IntBuffer) or R, G, B, A bytes (ByteBuffer); swapRedBlue
     * swaps the red and blue channels. Returns false when the input does not hold the frame.
     */
    public static boolean resize(Buffer pixels, int width, int height, int orientation, int[] result,
                                 int resultWidth, int resultHeight, BitmapArgb watermark,
                                 boolean flipVertically, boolean flipHorizontally, boolean swapRedBlue) {
        int count = width * height;
        // Bad sizes or a short result array return before anything is allocated.
        if (pixels == null || width <= 0 || height <= 0 || resultWidth <= 0 || resultHeight <= 0
                || result == null || result.length < resultWidth * resultHeight) {
            return false;
        }
        int[] argb = new int[count];
        if (pixels instanceof IntBuffer) {
            // The duplicate is rewound so reading starts at 0 and the caller's buffer position is
            // left untouched.
            IntBuffer ints = ((IntBuffer) pixels).duplicate();
            ints.rewind();
            if (ints.remaining() < count) {
                return false;
            }
            ints.get(argb);
        } else if (pixels instanceof ByteBuffer) {
            ByteBuffer bytes = ((ByteBuffer) pixels).duplicate();
            bytes.rewind();
            // Four bytes per pixel.
            if (bytes.remaining() < count * 4) {
                return false;
            }
            for (int i = 0; i < count; i++) {
                int r = bytes.get() & 0xFF;
                int g = bytes.get() & 0xFF;
                int b = bytes.get() & 0xFF;
                // Example: bytes 10, 20, 30, 255 become 0xFF0A141E.
                argb[i] = (bytes.get() & 0xFF) << 24 | r << 16 | g << 8 | b;
            }
        } else {
            return false;
        }
        if (swapRedBlue) {
            for (int i = 0; i < count; i++) {
                int color = argb[i];
                // Example: 0xFF0A141E becomes 0xFF1E140A. The mask drops the sign bits of the
                // shift.
                argb[i] = (color & 0xFF00FF00) | (color & 0xFF) << 16 | (color >> 16) & 0xFF;
            }
        }
        Bitmap frame = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        // The flips apply first, then the EXIF orientation.
        matrix.setScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        matrix.postConcat(orientationMatrix(orientation));
        RectF bounds = new RectF(0, 0, width, height);
        // The mapped bounds can start below zero; for example, a horizontal flip spans -width to
        // 0. The translation puts the corner back at the origin.
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        // Scaling uses the mapped bounds. A 640x480 frame with orientation 6 maps to 480x640, and
        // a 960x1280 result then scales it by 2.
        matrix.postScale(resultWidth / bounds.width(), resultHeight / bounds.height());

        Bitmap resized = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resized);
        // The filter flag smooths the picture while it is scaled.
        canvas.drawBitmap(frame, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // Drawn after the frame so it lies on top, unscaled.
        drawWatermark(canvas, watermark, resultWidth, resultHeight);
        resized.getPixels(result, 0, resultWidth, 0, 0, resultWidth, resultHeight);
        // Both bitmaps are freed only after their pixels are copied into result.
        frame.recycle();
        resized.recycle();
        return true;
    }

    /**
     * Draws the watermark in the bottom right corner of a width x height canvas; null draws
     * nothing.
     */
    public static void drawWatermark(Canvas canvas, BitmapArgb watermark, int width, int height) {
        if (watermark == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(watermark.pixels, watermark.width, watermark.height, Bitmap.Config.ARGB_8888);
        // A watermark larger than the canvas gets a negative offset and is clipped at the left and
        // top.
        canvas.drawBitmap(bitmap, width - watermark.width, height - watermark.height, null);
        bitmap.recycle();
    }
}

package app.photo.render;

import android.graphics.Bitmap;

import app.photo.series.SeriesGraphics;

/**
 * Interface implemented by renderers that display a bitmap.
 */
public interface BitmapListener extends SeriesGraphics {
    /**
     * Sets the Bitmap to be displayed on screen.
     * @param bitmap Bitmap that will be set. Cannot be null.
     */
    void setBitmap(final Bitmap bitmap);
}

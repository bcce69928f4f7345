/*
 * Gallery image backed by an Android Bitmap plus a flag given at construction; recycle frees the
 * bitmap's pixel memory, after which it cannot be drawn.
 */
package app.gallery;

import android.graphics.Bitmap;

public final class BitmapImage implements GalleryImage {
    public final Bitmap bitmap;
    public final boolean sample;

    public BitmapImage(Bitmap bitmap, boolean sample) {
        if (bitmap != null) {
            this.bitmap = bitmap;
            this.sample = sample;
            return;
        }
        throw new IllegalArgumentException("bitmap cannot be null.");
    }

    @Override // app.gallery.GalleryImage
    public final void recycle() {
        this.bitmap.recycle();
    }
}

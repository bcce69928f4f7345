package app.gallery;

import android.graphics.Bitmap;

/**
 * Holds a decoded bitmap for the gallery; recycle frees its pixel memory.
 */
public final class BitmapImage implements GalleryImage {
    public final Bitmap bitmap;
    public final boolean recyclable;

    /**
     * Rejects null so recycle never has to check.
     */
    public BitmapImage(Bitmap bitmap, boolean z) {
        if (bitmap != null) {
            this.bitmap = bitmap;
            this.recyclable = z;
            return;
        }
        throw new IllegalArgumentException("bitmap cannot be null.");
    }

    @Override // app.gallery.GalleryImage
    public final void recycle() {
        this.bitmap.recycle();
    }
}

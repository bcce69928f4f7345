package app.gallery;

/**
 * An image loaded for a gallery cell; recycle frees what it holds.
 */
public interface GalleryImage {
    void recycle();
}

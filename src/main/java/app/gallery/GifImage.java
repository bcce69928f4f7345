/*
 * Gallery image holding raw GIF bytes, which must be non-empty (a null array fails on length);
 * recycle does nothing.
 */
package app.gallery;

public final class GifImage implements GalleryImage {
    public final byte[] gifData;

    public GifImage(byte[] bArr) {
        if (bArr.length != 0) {
            this.gifData = bArr;
            return;
        }
        throw new IllegalArgumentException("gifData cannot be 0 length.");
    }

    @Override // app.gallery.GalleryImage
    public final void recycle() {
    }
}

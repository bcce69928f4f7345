/*
 * Immutable bundle of a photo's original bytes, its ExifEditor metadata and its PhotoDefinition.
 * An empty array throws IllegalArgumentException, a null array throws NullPointerException, and
 * the other arguments are stored unchecked.
 */
package app.ixlanor.image;

import exif.ExifEditor;

public final class OriginalPhoto {
    public final byte[] originalPhotoData;
    public final ExifEditor metadata;
    public final PhotoDefinition photoDefinition;

    public OriginalPhoto(PhotoDefinition photoDefinition, byte[] originalPhotoData, ExifEditor metadata) {
        if (originalPhotoData.length == 0) {
            throw new IllegalArgumentException("originalPhotoData cannot be empty.");
        } else {
            this.photoDefinition = photoDefinition;
            this.originalPhotoData = originalPhotoData;
            this.metadata = metadata;
        }
    }
}

package app.ixlanor.image;

public final class OriginalPhoto {
    public final byte[] originalPhotoData;
    public final h0.a_2 metadata;
    public final PhotoDefinition photoDefinition;

    public OriginalPhoto(PhotoDefinition photoDefinition, byte[] originalPhotoData, h0.a_2 metadata) {
        // Only emptiness is checked; photoDefinition and metadata are stored as given.
        if (originalPhotoData.length == 0) {
            throw new IllegalArgumentException("originalPhotoData cannot be empty.");
        } else {
            this.photoDefinition = photoDefinition;
            this.originalPhotoData = originalPhotoData;
            this.metadata = metadata;
        }
    }
}

package app.ixlanor.image;

/**
 * Looks up photo definitions by string key and tests whether a key belongs to a photo.
 */
public interface PhotoDescriptionStore {

    PhotoDefinition lookup(String pString);

    boolean containsKey(PhotoDefinition photo, String name);
}

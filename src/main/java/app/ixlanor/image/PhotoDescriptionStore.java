package app.ixlanor.image;

/**
 * Saves photo definitions to a file path and loads them back.
 */
public interface PhotoDescriptionStore {

    PhotoDefinition loadDescription(String filePath);

    boolean saveDescription(PhotoDefinition photo, String filePath);
}

package app.ixlanor.image;

import com.evdenor.ixlanor.photo.IxlaNorDefinitionData;

/**
 * Mutable holder; its fields can be changed after creation and have no validation.
 */
public final class PhotoDefinition {
    /**
     * Data defining description of the Photo Window to create.
     */
    public IxlaNorDefinitionData windowDefinition;

    /**
     * Zoom of the photo.
     */
    public float zoom;

    /**
     * Horizontal photo offset.
     */
    public int offsetX;

    /**
     * Vertical photo offset.
     */
    public int offsetY;

    /**
     * Load status; the load tasks reset it to 0 when the photo is handed to the view.
     */
    public int status;
}

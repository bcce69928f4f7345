package gallery;

import main.PhotoEditController;

/**
 * Creates gallery presenter factories for a photo window activity controller.
 *
 */
public interface GalleryComponentFactory {
    /**
     * Builds a presenter factory bound to the given photo window controller.
     */
    GalleryPresenterFactory create(PhotoEditController ixlaNorController);
}

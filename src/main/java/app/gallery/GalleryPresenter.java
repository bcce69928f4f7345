package app.gallery;

/**
 * The dependencies of the main screen's gallery.
 */
public interface GalleryPresenter {
}

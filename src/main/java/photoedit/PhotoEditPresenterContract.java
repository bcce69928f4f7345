package photoedit;

import app.ixlanor.image.RotatedBitmap;

import events.PhotoChangeListener;

/**
 * What the edit screen's activity and load tasks hand to its presenter: the loaded photo, and the
 * changes of the photo window.
 */
public interface PhotoEditPresenterContract extends PhotoChangeListener {
    /**
     * @param photo The loaded photo, or null when it could not be loaded.
     */
    void onPhotoLoaded(RotatedBitmap photo);
}

package events;

/**
 * Told by the window controller each time the user changed the photo window (its shape, type,
 * content offset or distance).
 */
public interface PhotoChangeListener {
    void onPhotoChanged();
}

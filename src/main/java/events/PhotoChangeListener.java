package events;

/**
 * Told when the user changes the photo window.
 */
public interface PhotoChangeListener {
    /**
     * Carries no details of the change.
     */
    void onPhotoChanged();
}

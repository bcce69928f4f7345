package overlay;

/**
 * An interface that listens for geometry change events.
 */
public interface ButtonListener {
    /**
     * Called when the button's active geometry has changed.
     */
    void onGeometryChanged(Button2 caller);
}

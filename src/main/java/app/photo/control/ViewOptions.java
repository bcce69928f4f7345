package app.photo.control;

/**
 * View options passed when starting a capture session.
 */
public final class ViewOptions{

    public ViewOptions() {
    }

    /**
     * The value argument is ignored, so both constructors produce identical options.
     */
    public ViewOptions(int value) {
    }
}

package ui.dialog;

/**
 * Something that can be dismissed together with its dialog.
 */
public interface Dismissible {
    /**
     * Dismisses this object.
     */
    void dismiss();
}

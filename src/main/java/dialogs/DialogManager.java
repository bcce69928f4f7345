package dialogs;

/**
 * Keeps the dialogs that a view opened, so that they can be dismissed with it.
 */
public interface DialogManager {
}

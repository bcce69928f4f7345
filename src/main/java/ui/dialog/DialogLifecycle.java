package ui.dialog;

/**
 * Lifecycle callbacks for a dialog and its dismissal.
 */
public interface DialogLifecycle {
    /**
     * Dialog shown.
     */
    void onShown();

    /**
     * Dialog hidden.
     */
    void onHidden();

    /**
     * Dismisses this dialog.
     */
    void dismiss();
}

package ui.dialog;

/**
 * DialogDismissListener defines an interface representing a callback triggered
 * when a dialog is dismissed.
 */
public interface DialogDismissListener {

    /**
     * Callback triggered when the specified {@code DialogWrapper} is
     * dismissed.
     *
     * @param dialog The dialog that was dismissed.
     */
    void onDialogDismissed(DialogWrapper dialog);

}

package ui.dialog;

/**
 * Lifecycle callbacks for a dialog and its dismissal.
 */
public interface DialogLifecycle {
    /**
     * The screen that holds the dialog resumed.
     */
    void onResume();

    /**
     * The screen that holds the dialog paused.
     */
    void onPause();

    /**
     * Dismisses this dialog.
     */
    void dismiss();
}

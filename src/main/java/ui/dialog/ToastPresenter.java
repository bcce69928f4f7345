package ui.dialog;

/**
 * The ToastPresenter interface represents a presenter able to show a "toast" notification.
 */
public interface ToastPresenter {
    /**
     * Shows a toast (a brief message).
     *
     * @param stringId Identifier of string resource used as content of the shown toast
     * @param isLong 'true' if the toast is shown for longer period of time, 'false' if shorter
     *
     * @throws IllegalArgumentException If there is no string resource identified
     *          with the passed {@code stringId} parameter
     */
    void showToast(int stringId, boolean isLong);
}

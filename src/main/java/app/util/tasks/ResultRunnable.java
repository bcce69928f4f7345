/*
 * Runnable that stores the connection result holder it is given at construction.
 */
package app.util.tasks;

public final class ResultRunnable implements Runnable {
    public final ConnectionResultHolder holder;

    public ResultRunnable(ErrorDialogHandler errorDialogHandler, ConnectionResultHolder resultHolder) {
        this.holder = resultHolder;
    }

    @Override
    public final void run() {
        throw null;
    }
}

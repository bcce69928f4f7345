/*
 * Abstract base for a call that is run against a client and then either fails with a Status, fails
 * with an exception, or records a success flag; statusCode is fixed at construction.
 */
package app.util.tasks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class BaseCallTask {
    public final int statusCode;

    public BaseCallTask(int statusCode) {
        this.statusCode = statusCode;
    }

    public abstract void failWithStatus(Status status);

    public abstract void failWithException(Exception exception);

    public abstract void runTask(ScreenSource registry) throws DeadObjectException;

    public abstract void setResult(PreviewBufferCallback holder, boolean success);

    /**
     * Builds a Status with the fixed code 19 and a message of the form "SimpleName: localized
     * message", e.g. "DeadObjectException: null" when the exception has no message.
     */
    public static Status fromRemoteException(RemoteException exception) {
        String message = exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage();
        return new Status(19, message, null, null);
    }
}

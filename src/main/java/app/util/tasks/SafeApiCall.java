/*
 * Base for calls with the fixed status code 4 whose work is done by doExecute and whose outcome
 * goes to a completion source. runTask wraps doExecute: a DeadObjectException fails the source
 * with a converted Status and is then rethrown, any other RemoteException only fails the source,
 * and a runtime exception fails it with the raw exception.
 */
package app.util.tasks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public abstract class SafeApiCall extends FeatureCall {
    public final async.CompletionSource completionSource;

    public SafeApiCall(async.CompletionSource completionSource) {
        super(4);
        this.completionSource = completionSource;
    }

    public abstract void doExecute(ScreenSource registry);

    @Override
    public final void failWithStatus(Status status) {
        // The result is always a plain ApiException, even when the status could be resolved.
        ApiException apiEx = new ApiException(status);
        this.completionSource.fail(apiEx);
    }

    @Override
    public final void failWithException(Exception exception) {
        this.completionSource.fail(exception);
    }

    @Override
    public final void runTask(ScreenSource registry) throws DeadObjectException {
        try {
            if (false) {
                throw (DeadObjectException) null;
            }
            doExecute(registry);
        } catch (DeadObjectException e) {
            // Unlike in RegisterTask, a dead connection both fails the source and propagates, so
            // the caller still learns that the connection is gone.
            failWithStatus(BaseCallTask.fromRemoteException(e));
            throw e;
        } catch (RemoteException e) {
            failWithStatus(BaseCallTask.fromRemoteException(e));
        } catch (RuntimeException re) {
            completionSource.fail(re);
        }
    }
}

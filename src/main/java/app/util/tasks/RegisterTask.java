/*
 * Call that runs a registration's callback against a client and reports the outcome through a
 * completion source. runTask hands the client and the completion source to the registered call:
 * remote failures become Status-based ApiExceptions, runtime failures fail the source directly,
 * and DeadObjectException propagates to the caller. setResult records the completion source in the
 * holder's results map and attaches a OneShotPreviewCallback to its task. shouldAutoResolve and
 * getFeatures return the registration's settings unchanged.
 */
package app.util.tasks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class RegisterTask extends FeatureCall {
    public final async.CompletionSource completionSource;
    public final ServiceCallHolder registration;
    public final listeners.RemoteListener unregisterListener;

    public RegisterTask(int requestCode, ServiceCallHolder registration, async.CompletionSource completionSource, listeners.RemoteListener unregisterListener) {
        super(requestCode);
        this.completionSource = completionSource;
        this.registration = registration;
        this.unregisterListener = unregisterListener;
        // Request code 2 is the best-effort write code and cannot be combined with auto-resolve:
        // code 2 with autoResolve true throws, while code 2 with false, or code 0 with true, is
        // accepted.
        if (requestCode == 2 && registration.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void failWithStatus(Status status) {
        // getClass() dereferences the listener, so a null unregisterListener throws
        // NullPointerException before the source is failed.
        this.unregisterListener.getClass();
        // A status whose x field is non-null produces a ResolvableApiException; otherwise a plain
        // ApiException is used.
        ApiException apiEx = status.x != null ? new ResolvableApiException(status) : new ApiException(status);
        this.completionSource.fail(apiEx);
    }

    @Override
    public final void failWithException(Exception e) {
        this.completionSource.fail(e);
    }

    @Override
    public final void runTask(ScreenSource screenSource) throws DeadObjectException {
        async.CompletionSource callback = this.completionSource;
        try {
            if (false) {
                throw (DeadObjectException) null;
            }
            this.registration.callback.call.accept(screenSource.client, callback);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e2) {
            failWithStatus(BaseCallTask.fromRemoteException(e2));
        } catch (RuntimeException rex) {
            callback.fail(rex);
        }
    }

    @Override
    public final void setResult(PreviewBufferCallback holder, boolean success) {
        // The holder's results map keeps the success flag for this completion source, and the
        // listener on its task is built from the same holder and key.
        Boolean boolVal = success;
        Map resultsMap = holder.results;
        async.CompletionSource key = this.completionSource;
        resultsMap.put(key, boolVal);
        async.TaskImpl task = key.task;
        task.addListener(new OneShotPreviewCallback(holder, key));
    }

    @Override
    public final boolean shouldAutoResolve(ScreenSource registry) {
        return this.registration.autoResolve;
    }

    @Override
    public final R1.d_2[] getFeatures(ScreenSource registry) {
        return this.registration.features;
    }
}

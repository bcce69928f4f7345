/*
 * Receives the app set id reply over Binder and completes the pending task with it. System
 * transaction codes above LAST_CALL_TRANSACTION go to the Binder base class first; the interface
 * token is checked for all other codes. For code 1 it reads an optional Status and an optional
 * NamedCountParcel, each preceded by a presence int. A status code of zero or below sets the task
 * result, which is null when no parcel came; any other code fails the task with an ApiException.
 * The cast at code 1 requires the object to be an AppSetIdCallbackImpl, which supplies the task
 * source.
 */
package appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import model.NamedCount;
import app.parcel.model.NamedCountParcel;

import tasks.TaskCompletionSource;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/**
 * Binder stub receiving the result of an app set id request.
 */
public class AppSetCallbackStub
    extends Binder
    implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Handle incoming transactions from clients.
     *
     * @return Returns true when the transaction was handled.
     */
    @Override
    public final boolean onTransact(
            int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Rejects parcels whose interface token differs from this binder's descriptor, which
            // AppSetIdCallbackImpl sets through attachInterface.
            data.enforceInterface(getInterfaceDescriptor());
        }

        AppSetCallbackBase callbackBase = (AppSetCallbackBase) this;
        if (code == 1) {
            NamedCount namedCount = null;
            Status status = data.readInt() == 0 ? null : Status.CREATOR.createFromParcel(data);
            NamedCountParcel namedCountParcel = data.readInt() == 0 ? null : NamedCountParcel.CREATOR.createFromParcel(data);
            AppSetIdCallbackImpl callback = (AppSetIdCallbackImpl) callbackBase;
            if (namedCountParcel != null) {
                namedCount = new NamedCount(namedCountParcel.name, namedCountParcel.count);
            }
            int statusCode = status.v;
            TaskCompletionSource<NamedCount> completionSource = callback.callback;
            if (statusCode <= 0) {
                completionSource.setResult(namedCount);
                return true;
            }
            // A status that carries x is wrapped as a ResolvableApiException; any other failing
            // status becomes a plain ApiException.
            ApiException e = status.x != null ? new ResolvableApiException(status) : new ApiException(status);
            completionSource.task.setException(e);
            return true;
        }
        // Unknown codes, and system codes the base class declined, are reported as unhandled.
        return false;
    }
}

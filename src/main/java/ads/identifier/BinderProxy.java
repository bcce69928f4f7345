/*
 * Wraps an IBinder, sends request parcels through it and returns the reply for the caller to read
 * and recycle.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    public final IBinder binder;

    public BinderProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    public final Parcel transactForReply(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();

        try {
            this.binder.transact(i, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply header before the caller
            // reads data.
            obtain.readException();
        }
        catch (RuntimeException runtimeException) {
            // The caller never receives the reply on this path, so it is recycled here; finally
            // recycles the request in every case.
            obtain.recycle();
            throw runtimeException;
        }
        finally {
            parcel.recycle();
        }

        return obtain;
    }

    public final IBinder asBinder() {
        return this.binder;
    }
}

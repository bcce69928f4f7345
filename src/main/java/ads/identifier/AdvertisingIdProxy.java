/*
 * Client side of the advertising ID binder interface. Each method writes the interface token into
 * a fresh parcel and sends it through transactForReply with a fixed code. It then reads one value
 * from the reply and recycles the reply; transactForReply has already recycled the request.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends BinderProxy implements AdvertisingIdService {
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        int marker = ParcelHelper.MARKER;
        // The int 1 is the only argument written after the token for the call with code 2.
        parcel.writeInt(1);
        parcel = this.transactForReply(parcel, 2);
        // Any nonzero int in the reply reads as true.
        boolean flag = parcel.readInt() != 0;
        parcel.recycle();
        return flag;
    }

    public final String getId() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Code 1 sends no arguments and reads the reply as a single string.
        parcel = this.transactForReply(parcel, 1);
        String str = parcel.readString();
        parcel.recycle();
        return str;
    }

    public final boolean isSupported() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        parcel = this.transactForReply(parcel, 6);
        int marker = ParcelHelper.MARKER;
        // Code 6 is read the same way as code 2: a nonzero int means true.
        boolean flag = parcel.readInt() != 0;
        parcel.recycle();
        return flag;
    }

    public AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder);
    }
}

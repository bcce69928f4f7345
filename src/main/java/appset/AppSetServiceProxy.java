/*
 * Wraps a bound app set service IBinder as an IInterface and returns it unchanged from asBinder;
 * it declares no calls of its own.
 */
package appset;

import android.os.IBinder;
import android.os.IInterface;

public final class AppSetServiceProxy
        implements IInterface {

    public final IBinder binder;


    public AppSetServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}

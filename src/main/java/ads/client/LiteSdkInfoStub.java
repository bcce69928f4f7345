/*
 * Serves ILiteSdkInfo calls from a local implementation and turns an IBinder into a LiteSdkInfo;
 * subclasses supply the two getters that F4 dispatches to.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Dg;
import com.google.android.gms.internal.ads.E8;
import com.google.android.gms.internal.ads.F8;

public abstract class LiteSdkInfoStub extends E8 implements LiteSdkInfo {
    public LiteSdkInfoStub() {
        super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    public static LiteSdkInfo asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        // A binder from this process yields its local LiteSdkInfo directly; otherwise calls go
        // through a LiteSdkInfoProxy under the same descriptor.
        return queryLocalInterface instanceof LiteSdkInfo ? (LiteSdkInfo) queryLocalInterface : new LiteSdkInfoProxy(iBinder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override
    public final boolean F4(int code, Parcel data, Parcel reply) {
        // Codes 1 and 2 reply with the version or the adapter creator; data is never read, and
        // other codes return false.
        if (code == 1) {
            LiteSdkVersion liteSdkVersion = getLiteSdkVersion();
            reply.writeNoException();
            F8.d(reply, liteSdkVersion);
        } else if (code != 2) {
            return false;
        } else {
            Dg adapterCreator = getAdapterCreator();
            reply.writeNoException();
            F8.e(reply, adapterCreator);
        }
        return true;
    }
}

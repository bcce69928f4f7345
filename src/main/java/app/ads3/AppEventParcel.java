/*
 * Holds an enabled flag, an app event listener and a raw binder, and writes them as three tagged
 * fields that AppEventParcelCreator reads back into a new instance. The constructor turns the
 * incoming listener binder into an AppEventListener, using the object found in this process when
 * there is one and a proxy otherwise.
 */
package app.ads3;

import geometry.EllipseMath;
import parcel.BaseParcelable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.T8;

import ads.client.AppEventListener;
import ads.client.AppEventListenerProxy;

@Deprecated
public final class AppEventParcel extends BaseParcelable {
    public static final Parcelable.Creator<AppEventParcel> CREATOR = new AppEventParcelCreator();

    public final boolean enabled;
    public final AppEventListener listener;
    public final IBinder binder;

    public AppEventParcel(boolean enabled, IBinder listenerBinder, IBinder binder) {
        this.enabled = enabled;

        AppEventListener appEventListener = null;
        // A null listener binder leaves listener null, which writeToParcel then sends as a null
        // binder for field 2.
        if (listenerBinder != null) {
            // reading the field makes sure its class is initialised first
            int i = T8.w;
            // queryLocalInterface gives the local object only when the binder lives in this
            // process under this descriptor; any other result, including null, leads to the proxy
            // branch.
            IInterface queryLocalInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            appEventListener = queryLocalInterface instanceof AppEventListener ? (AppEventListener) queryLocalInterface : new AppEventListenerProxy(listenerBinder);
        }

        this.listener = appEventListener;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int i = EllipseMath.beginHeader(dest, 20293);
        // Field 1 is declared with a 4-byte payload to match the single int written next.
        EllipseMath.writeHeader(dest, 1, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        IInterface iInterface = this.listener;
        // The listener goes out as its binder, so the reading side gets a binder back, not a
        // listener.
        EllipseMath.writeBinder(dest, 2, iInterface == null ? null : iInterface.asBinder());
        EllipseMath.writeBinder(dest, 3, this.binder);
        EllipseMath.finishHeader(dest, i);
    }
}

/*
 * Sends IMobileAdsSettingManager calls across an IBinder. Each method fills a parcel from E() with
 * its arguments in the order written and hands it to o0 together with an integer code of its own.
 * getInitializationStates instead uses n0 and reads a typed list from the reply it returns.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Bf;
import com.google.android.gms.internal.ads.D8;
import com.google.android.gms.internal.ads.Dg;
import com.google.android.gms.internal.ads.F8;
import com.google.android.gms.internal.ads.vf;

import java.util.ArrayList;
import java.util.List;

import app.wrapper.ObjectWrapper;

public final class MobileAdsSettingManagerProxy extends D8 implements IMobileAdsSettingManager {

	public MobileAdsSettingManagerProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
	}
	
    @Override
	public final void setRequestConfiguration(Bf configuration) {
        Parcel parcel = E();
        F8.e(parcel, configuration);
        o0(parcel, 12);
    }

    @Override
    public final void setPlugin(String str) {
        Parcel parcel = E();
        parcel.writeString(str);
        o0(parcel, 18);
    }

    @Override
    public final void setSdkContext(ObjectWrapper objectWrapper, String str) {
        // The string argument is not sent; a null string precedes the wrapper.
        Parcel parcel = E();
        parcel.writeString(null);
        F8.e(parcel, objectWrapper);
        o0(parcel, 6);
    }

    @Override
    public final List getInitializationStates() {
        Parcel reply = n0(E(), 13);
        // The list is read with vf.CREATOR before recycle, since a recycled parcel returns to the
        // pool and must not be read afterwards.
        ArrayList createTypedArrayList = reply.createTypedArrayList(vf.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void initialize() {
        // initialize adds nothing to the parcel from E() before sending it with code 1.
        o0(E(), 1);
    }

    @Override
    public final void setAdapterCreator(Dg adapterCreator) {
        Parcel parcel = E();
        F8.e(parcel, adapterCreator);
        o0(parcel, 11);
    }

    @Override
    public final void setOnPaidEventListener(OnPaidEventListenerHolder onPaidEventListenerHolder) {
        Parcel parcel = E();
        // The holder is written with F8.c, unlike the F8.e used for the other object arguments.
        F8.c(parcel, onPaidEventListenerHolder);
        o0(parcel, 14);
    }

}

/*
 * Binder interface with two getters, a LiteSdkVersion and an adapter creator.
 */
package ads.client;

import android.os.IInterface;

import com.google.android.gms.internal.ads.Dg;

public interface LiteSdkInfo extends IInterface {
    public LiteSdkVersion getLiteSdkVersion();
    public Dg getAdapterCreator();
}

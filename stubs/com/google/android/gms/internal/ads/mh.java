// Stand-in for the Mobile Ads SDK's remote mediation callback.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface mh {
    void w(Object error) throws RemoteException;
}

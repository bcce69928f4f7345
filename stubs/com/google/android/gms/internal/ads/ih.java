// Stand-in for the Mobile Ads SDK's remote error listener (of the mediation callbacks too).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface ih {
    void w(Object error) throws RemoteException;
}

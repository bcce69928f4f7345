// Stand-in for the Mobile Ads SDK's remote error listener.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface ih {
    void w(Object error) throws RemoteException;
}

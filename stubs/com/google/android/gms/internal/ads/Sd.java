// Stand-in for the Mobile Ads SDK's native media content: it has no video.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public final class Sd {
    public hd j() throws RemoteException {
        return null;
    }
}

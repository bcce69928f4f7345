// Stand-in for the Play services binder proxy base.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class D8 {
    public final IBinder binder;
    public final String descriptor;

    public D8(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }
}

// Stand-in for the Play services binder proxy base.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class D8 {
    public D8(IBinder binder, String descriptor) {
    }
}

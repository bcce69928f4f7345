// Stand-in for the measurement SDK's task of getting the app id.
package com.google.android.gms.internal.measurement;

public final class D0_2 {
    public D0_2(T0_2 client, W_2 result) {
    }
}

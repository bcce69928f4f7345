// Stand-in for the measurement SDK's task of getting conditional user properties.
package com.google.android.gms.internal.measurement;

public final class r0_2 {
    public r0_2(T0_2 client, String origin, String name, W_2 result) {
    }
}

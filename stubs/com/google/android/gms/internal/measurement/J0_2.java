// Stand-in for the measurement SDK's task of getting the user property limit.
package com.google.android.gms.internal.measurement;

public final class J0_2 {
    public J0_2(T0_2 client, String origin, W_2 result) {
    }
}

// Stand-in for the measurement SDK's task of getting the current screen name.
package com.google.android.gms.internal.measurement;

public final class B0_2 {
    public B0_2(T0_2 client, W_2 result) {
    }
}

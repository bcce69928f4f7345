// Stand-in for the measurement SDK's task of getting the current screen class.
package com.google.android.gms.internal.measurement;

public final class A0_2 {
    public A0_2(T0_2 client, W_2 result) {
    }
}

// Stand-in for the measurement SDK's task of getting the app instance id.
package com.google.android.gms.internal.measurement;

public final class F0_2 {
    public F0_2(T0_2 client, W_2 result) {
    }
}

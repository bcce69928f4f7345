// Stand-in for the measurement SDK's task of getting user properties.
package com.google.android.gms.internal.measurement;

public final class G0_2 {
    public G0_2(T0_2 client, String origin, String name, boolean includeInternal, W_2 result) {
    }
}

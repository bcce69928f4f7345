// Stand-in for the measurement SDK's task of clearing a conditional user property.
package com.google.android.gms.internal.measurement;

public final class x0 {
    public x0(T0_2 client, String name) {
    }
}

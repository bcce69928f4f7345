// Stand-in for the measurement SDK's task of registering an event listener.
package com.google.android.gms.internal.measurement;

public final class K0_2 {
    public K0_2(T0_2 client, N0_2 listener) {
    }
}

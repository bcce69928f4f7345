// Stand-in for the measurement SDK's task of registering an event listener.
package com.google.android.gms.internal.measurement;

public final class K0_2 {
    public final T0_2 client;
    public final N0_2 listener;

    public K0_2(T0_2 client, N0_2 listener) {
        this.client = client;
        this.listener = listener;
    }
}

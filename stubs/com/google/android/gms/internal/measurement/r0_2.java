// Stand-in for the measurement SDK's task of getting conditional user properties.
package com.google.android.gms.internal.measurement;

public final class r0_2 {
    public final T0_2 client;
    public final String origin;
    public final String name;
    public final W_2 result;

    public r0_2(T0_2 client, String origin, String name, W_2 result) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.result = result;
    }
}

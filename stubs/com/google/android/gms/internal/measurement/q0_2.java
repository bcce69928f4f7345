// Stand-in for the measurement SDK's task of setting a conditional user property.
package com.google.android.gms.internal.measurement;

public final class q0_2 {
    public final T0_2 client;
    public final String origin;
    public final String name;
    public final android.os.Bundle params;

    public q0_2(T0_2 client, String origin, String name, android.os.Bundle params) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }
}

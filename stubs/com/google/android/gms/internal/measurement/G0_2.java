// Stand-in for the measurement SDK's task of getting user properties.
package com.google.android.gms.internal.measurement;

public final class G0_2 {
    public final T0_2 client;
    public final String origin;
    public final String name;
    public final boolean includeInternal;
    public final W_2 result;

    public G0_2(T0_2 client, String origin, String name, boolean includeInternal, W_2 result) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.result = result;
    }
}

// Stand-in for the measurement SDK's task of setting default event parameters.
package com.google.android.gms.internal.measurement;

public final class p0_2 {
    public final T0_2 client;
    public final android.os.Bundle params;

    public p0_2(T0_2 client, android.os.Bundle params) {
        this.client = client;
        this.params = params;
    }
}

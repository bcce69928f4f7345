// Stand-in for the measurement SDK's task of logging an event.
package com.google.android.gms.internal.measurement;

public final class L0_2 {
    public final T0_2 client;
    public final String origin;
    public final String name;
    public final android.os.Bundle params;
    public final boolean fromApp;

    public L0_2(T0_2 client, String origin, String name, android.os.Bundle params, boolean fromApp) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }
}

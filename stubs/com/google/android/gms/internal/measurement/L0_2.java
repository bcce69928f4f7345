// Stand-in for the measurement SDK's task of logging an event.
package com.google.android.gms.internal.measurement;

public final class L0_2 {
    public L0_2(T0_2 client, String origin, String name, android.os.Bundle params, boolean fromApp) {
    }
}

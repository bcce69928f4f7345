// Stand-in for the measurement SDK's task of setting a conditional user property.
package com.google.android.gms.internal.measurement;

public final class q0_2 {
    public q0_2(T0_2 client, String origin, String name, android.os.Bundle params) {
    }
}

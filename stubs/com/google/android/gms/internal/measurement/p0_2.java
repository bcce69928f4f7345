// Stand-in for the measurement SDK's task of setting default event parameters.
package com.google.android.gms.internal.measurement;

public final class p0_2 {
    public p0_2(T0_2 client, android.os.Bundle params) {
    }
}

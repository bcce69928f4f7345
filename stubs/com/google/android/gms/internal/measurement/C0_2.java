// Stand-in for the measurement SDK's task of generating an event id.
package com.google.android.gms.internal.measurement;

public final class C0_2 {
    public C0_2(T0_2 client, W_2 result) {
    }
}

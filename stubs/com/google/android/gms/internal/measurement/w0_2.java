// Stand-in for the measurement SDK's task of ending a session.
package com.google.android.gms.internal.measurement;

public final class w0_2 {
    public w0_2(T0_2 client, String name) {
    }
}

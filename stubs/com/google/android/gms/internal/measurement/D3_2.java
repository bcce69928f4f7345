// Stand-in for the measurement SDK's byte string.
package com.google.android.gms.internal.measurement;

public final class D3_2 {
    public byte[] bytes;

    public int i() {
        return bytes.length;
    }

    public byte c(int index) {
        return bytes[index];
    }
}

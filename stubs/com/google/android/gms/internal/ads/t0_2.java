// Stand-in for the media player's extractor input.
package com.google.android.gms.internal.ads;

public interface t0_2 {
    long c();

    long i();

    void y(byte[] target, int offset, int length);
}

// Stand-in for the media player's pack header timestamp reader.
package com.google.android.gms.internal.ads;

public final class A4_2 {
    /** The 33-bit system clock reference of a pack header, or the unset time when it is malformed. */
    public static long a(wD buffer) {
        if (buffer.s() < 9) {
            return -9223372036854775807L;
        }
        byte[] d = buffer.a;
        int p = buffer.b;
        if ((d[p] & 196) != 68) {
            return -9223372036854775807L;
        }
        return ((long) d[p] & 56) << 27 | ((long) d[p] & 3) << 28 | ((long) d[p + 1] & 255) << 20
                | ((long) d[p + 2] & 248) << 12 | ((long) d[p + 2] & 3) << 13 | ((long) d[p + 3] & 255) << 5
                | ((long) d[p + 4] & 255) >> 3;
    }
}

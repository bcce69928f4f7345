// Stand-in for the media player's seek result; d is "no seek".
package com.google.android.gms.internal.ads;

public final class j0_2 {
    public static final j0_2 d = new j0_2(-3, -9223372036854775807L, -1L);

    public j0_2(int kind, long time, long position) {
    }
}

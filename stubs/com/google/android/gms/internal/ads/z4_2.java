// Stand-in for the media player's start code reader.
package com.google.android.gms.internal.ads;

public final class z4_2 {
    /** The big-endian 32-bit word at the position. */
    public static int d(int position, byte[] data) {
        return (data[position] & 255) << 24 | (data[position + 1] & 255) << 16
                | (data[position + 2] & 255) << 8 | data[position + 3] & 255;
    }
}

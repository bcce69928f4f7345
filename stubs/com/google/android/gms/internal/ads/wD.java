// Stand-in for the media player's parsable byte array: data a, position b and limit c.
package com.google.android.gms.internal.ads;

public final class wD {
    public byte[] a = new byte[0];
    public int b;
    public int c;

    /** Resets to a buffer of the given size, empty of data. */
    public void g(int size) {
        if (a.length < size) {
            a = new byte[size];
        }
        b = 0;
        c = size;
    }

    /** Resets to the given data. */
    public void h(int limit, byte[] data) {
        a = data;
        b = 0;
        c = limit;
    }

    public int s() {
        return c - b;
    }

    public void j(int position) {
        b = position;
    }

    public void k(int count) {
        b += count;
    }

    public int z() {
        return a[b++] & 255;
    }

    public int D() {
        int value = (a[b] & 255) << 8 | a[b + 1] & 255;
        b += 2;
        return value;
    }
}

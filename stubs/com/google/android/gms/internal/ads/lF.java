// Stand-in for the media player's timestamp adjuster: adds a fixed offset.
package com.google.android.gms.internal.ads;

public final class lF {
    public long offset;

    public long b(long time) {
        return time + offset;
    }
}

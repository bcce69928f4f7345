// Stand-in for the media player's timestamp adjuster: with no offset set, a time stays as it is.
package com.google.android.gms.internal.ads;

public final class lF {
    public long b(long time) {
        return time;
    }
}

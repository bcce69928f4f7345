// Stand-in for the media player's state: nothing is playing.
package com.google.android.gms.internal.ads;

public class kX {
    public df v() {
        return new df();
    }

    public int k() {
        return 0;
    }

    public boolean z() {
        return false;
    }

    public int f() {
        return -1;
    }

    public int g() {
        return -1;
    }

    public long t() {
        return 0L;
    }
}

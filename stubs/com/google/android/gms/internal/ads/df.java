// Stand-in for the media player's timeline: the empty timeline.
package com.google.android.gms.internal.ads;

public class df {
    public boolean o() {
        return true;
    }

    public Object f(int periodIndex) {
        return null;
    }

    public ge d(int periodIndex, ge window, boolean setIds) {
        return window;
    }

    public int a(Object periodUid) {
        return -1;
    }
}

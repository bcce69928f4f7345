// Stand-in for a pair class that the app's build placed in the Mobile Ads package: the gallery
// thumbnail (w) and whether it is a bundled sample (v).
package com.google.android.gms.internal.ads;

public final class Lz {
    public final Object w;
    public final boolean v;

    public Lz(Object w, boolean v) {
        this.w = w;
        this.v = v;
    }
}

// Stand-in for the media player's media period id.
package com.google.android.gms.internal.ads;

public final class A20 {
    public final Object a;
    public final int b;
    public final int c;
    public final int e;

    public A20(Object periodUid, int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex) {
        this.a = periodUid;
        this.b = adGroupIndex;
        this.c = adIndexInAdGroup;
        this.e = nextAdGroupIndex;
    }
}

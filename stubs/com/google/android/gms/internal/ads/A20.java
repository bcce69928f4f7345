// Stand-in for the media player's media period id.
package com.google.android.gms.internal.ads;

public final class A20 {
    public Object a;
    public int b;
    public int c;
    public int e;
}

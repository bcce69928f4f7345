// Stand-in for the Mobile Ads SDK's signal options.
package com.google.android.gms.internal.ads;

public final class xT {
    public Object v;
    public Object w;
    public Object x;
}

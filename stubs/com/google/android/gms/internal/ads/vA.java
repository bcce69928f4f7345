// Stand-in for the Mobile Ads SDK's adapter holder.
package com.google.android.gms.internal.ads;

public final class vA {
    public Object b;
}

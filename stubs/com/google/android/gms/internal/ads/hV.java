// Stand-in for the Mobile Ads SDK's signal settings.
package com.google.android.gms.internal.ads;

public final class hV {
    public hV(Object a, Object b, Object c, boolean d, Object e) {
    }
}

// Stand-in for the Mobile Ads SDK flag registry: the flags that the app reads.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Mb {
    public static final Ab hb = new Ab(Boolean.FALSE);
    public static final Ab ib = new Ab(Boolean.FALSE);
    public static final Ab ad = new Ab(Boolean.FALSE);

    /** Loads the flags for a context; the stand-in keeps the defaults. */
    public static void a(Context context) {
    }
}

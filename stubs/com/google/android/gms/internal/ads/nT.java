// Stand-in for the Mobile Ads SDK's app-set signal source.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class nT implements mR {
    public nT(Context context, hV settings) {
    }
}

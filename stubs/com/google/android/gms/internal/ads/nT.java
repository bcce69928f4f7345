// Stand-in for the Mobile Ads SDK's app-set signal source: it keeps its context and settings.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class nT implements mR {
    public final Context context;
    public final hV settings;

    public nT(Context context, hV settings) {
        this.context = context;
        this.settings = settings;
    }
}

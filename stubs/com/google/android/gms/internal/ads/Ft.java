// Stand-in for the Mobile Ads SDK's mediation adapter initializer.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface Ft {
    ZG a_8();

    void e(boolean enabled, Context context, Gr gr) throws zzdgf;
}

// Stand-in for the Mobile Ads SDK's loaded native ad: an empty ad with a blank headline.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class Vh extends NativeAd {
    public final Sd a = new Sd();
    public final Uh c = null;
}

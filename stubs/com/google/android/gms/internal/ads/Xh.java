// Stand-in for the Mobile Ads SDK's native ad listener wrapper.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class Xh {
    public final NativeAd.c_2 listener;

    public Xh(NativeAd.c_2 listener) {
        this.listener = listener;
    }
}

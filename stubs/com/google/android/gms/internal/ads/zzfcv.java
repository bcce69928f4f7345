// Stand-in for a Mobile Ads SDK adapter exception.
package com.google.android.gms.internal.ads;

public final class zzfcv extends RuntimeException {
    public zzfcv(Throwable cause) {
        super(cause);
    }
}

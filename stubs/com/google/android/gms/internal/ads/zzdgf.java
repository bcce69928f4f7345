// Stand-in for the Mobile Ads SDK's checked adapter exception.
package com.google.android.gms.internal.ads;

public final class zzdgf extends Exception {
    public zzdgf(Throwable cause) {
        super(cause);
    }
}

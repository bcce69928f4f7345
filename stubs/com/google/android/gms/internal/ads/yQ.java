// Stand-in for a Mobile Ads SDK DI module chosen by kind.
package com.google.android.gms.internal.ads;

public final class yQ {
    public yQ(int kind) {
    }
}

// Stand-in for the Mobile Ads SDK's adapter initializer holder.
package com.google.android.gms.internal.ads;

public final class Ri {
}

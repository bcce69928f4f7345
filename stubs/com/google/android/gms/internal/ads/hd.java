// Stand-in for the Mobile Ads SDK's video controller.
package com.google.android.gms.internal.ads;

public final class hd {
}

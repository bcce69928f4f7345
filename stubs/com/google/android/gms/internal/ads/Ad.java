// Stand-in for the Mobile Ads SDK's ad handler.
package com.google.android.gms.internal.ads;

public final class Ad {
}

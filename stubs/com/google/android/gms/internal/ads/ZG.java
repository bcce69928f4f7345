// Stand-in for a Mobile Ads SDK mediation adapter.
package com.google.android.gms.internal.ads;

public interface ZG {
}

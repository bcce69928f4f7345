// Stand-in for the Mobile Ads SDK's format options.
package com.google.android.gms.internal.ads;

public final class Ef {
}

// Stand-in for the Mobile Ads SDK's native listener.
package com.google.android.gms.internal.ads;

public final class Nd {
}

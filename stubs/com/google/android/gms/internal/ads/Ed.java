// Stand-in for the Mobile Ads SDK's custom format click listener.
package com.google.android.gms.internal.ads;

public final class Ed {
}

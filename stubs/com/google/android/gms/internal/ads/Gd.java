// Stand-in for the Mobile Ads SDK's custom format load listener.
package com.google.android.gms.internal.ads;

public final class Gd {
}

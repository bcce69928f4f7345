// Stand-in for the Mobile Ads SDK's media options.
package com.google.android.gms.internal.ads;

public final class Lf {
}

// Stand-in for the Mobile Ads SDK's sized ad listener.
package com.google.android.gms.internal.ads;

public final class Jd {
}

// Stand-in for a Mobile Ads SDK value type.
package com.google.android.gms.internal.ads;

public final class mC {
}

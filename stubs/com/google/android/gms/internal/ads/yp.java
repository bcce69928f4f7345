// Stand-in for a Mobile Ads SDK DI module.
package com.google.android.gms.internal.ads;

public final class yp {
}

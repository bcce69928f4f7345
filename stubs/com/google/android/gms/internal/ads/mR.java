// Stand-in for a Mobile Ads SDK signal source.
package com.google.android.gms.internal.ads;

public interface mR {
}

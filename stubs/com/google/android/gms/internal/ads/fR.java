// Stand-in for the Mobile Ads SDK's signal source factory.
package com.google.android.gms.internal.ads;

public interface fR {
    mR a();
}

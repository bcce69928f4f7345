// Stand-in for the Mobile Ads SDK's DI component builder.
package com.google.android.gms.internal.ads;

public interface or {
    or b(rG rGVar);

    or c(HG hGVar);

    Object g();
}

// Stand-in for the Mobile Ads SDK's future callback.
package com.google.android.gms.internal.ads;

public interface xP {
    void d(Object result);

    void f(Throwable error);
}

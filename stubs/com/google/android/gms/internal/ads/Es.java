// Stand-in for the Mobile Ads SDK's event dispatcher callback.
package com.google.android.gms.internal.ads;

public interface Es {
    void c_4(Object listener);
}

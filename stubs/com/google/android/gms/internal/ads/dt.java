// Stand-in for the Mobile Ads SDK's overlay open listener.
package com.google.android.gms.internal.ads;

public interface dt {
    void z();
}

// Stand-in for the Mobile Ads SDK's overlay start callback.
package com.google.android.gms.internal.ads;

public interface cx {
    void onStarted(String requestId);
}

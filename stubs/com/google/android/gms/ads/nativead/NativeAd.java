// Stand-in for the Mobile Ads SDK's native ad: its texts, all empty, and destroy.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.internal.ads.Vh;

public abstract class NativeAd {
    /** Destroys the ad. */
    public void a() {
    }

    /** Body text. */
    public String b() {
        return null;
    }

    /** Headline. */
    public String c() {
        return "";
    }

    /** Advertiser. */
    public String f() {
        return null;
    }

    /** Call to action. */
    public String g() {
        return null;
    }

    /** Price. */
    public String h() {
        return null;
    }

    /** Star rating. */
    public Double i() {
        return null;
    }

    /** Store. */
    public String j() {
        return null;
    }

    /** Receives a loaded native ad. */
    public interface c_2 {
        void b(Vh nativeAd);
    }
}

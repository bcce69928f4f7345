// Stand-in for the measurement SDK's interpreter checks.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.internal.ads.Tv;

public final class N1_2 {
    public static void k(Tv state) {
        if (state == null) {
            throw new NullPointerException("state");
        }
    }
}

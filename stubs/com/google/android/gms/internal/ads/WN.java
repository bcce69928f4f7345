// Stand-in for Guava's regular immutable list: the empty list.
package com.google.android.gms.internal.ads;

import java.util.Collections;

public final class WN extends vN {
    public static final WN z = new WN();

    private WN() {
        super(Collections.emptyList());
    }
}

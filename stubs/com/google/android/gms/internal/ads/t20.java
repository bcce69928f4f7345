// Stand-in for the media player's flag set: a, the flags in order.
package com.google.android.gms.internal.ads;

import android.util.SparseBooleanArray;

public final class t20 {
    public final SparseBooleanArray a = new SparseBooleanArray();

    /** The flag at the given place in the set. */
    public int a(int index) {
        return a.keyAt(index);
    }
}

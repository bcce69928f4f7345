// Stand-in for a measurement flag group holder: w.v.v is the group.
package com.google.android.gms.internal.measurement;

public final class I5_2 {
    public static final I5_2 w = new I5_2();
    public final Holder v = new Holder();

    public static final class Holder {
        public final K5_2 v = new K5_2();
    }
}

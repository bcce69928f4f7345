// Stand-in for a measurement flag group holder: w.v.v is the group.
package com.google.android.gms.internal.measurement;

public final class t5_2 {
    public static final t5_2 w = new t5_2();
    public final Holder v = new Holder();

    public static final class Holder {
        public final u5_2 v = new u5_2();
    }
}

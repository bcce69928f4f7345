// Stand-in for a measurement flag group holder: w.v.v is the group.
package com.google.android.gms.internal.measurement;

public final class q6 {
    public static final q6 w = new q6();
    public final Holder v = new Holder();

    public static final class Holder {
        public final r6 v = new r6();
    }
}

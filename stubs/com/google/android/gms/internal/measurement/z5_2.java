// Stand-in for a measurement SDK flag group holder.
package com.google.android.gms.internal.measurement;

public final class z5_2 {
    public static final z5_2 w = new z5_2();

    public final FlagSupplier v = new FlagSupplier(new A5_2());
}

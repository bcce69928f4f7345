// Stand-in for a measurement SDK flag group holder.
package com.google.android.gms.internal.measurement;

public final class b6 {
    public static final b6 w = new b6();

    public final FlagSupplier v = new FlagSupplier(new c6());
}

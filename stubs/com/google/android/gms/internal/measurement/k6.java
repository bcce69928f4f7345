// Stand-in for a measurement SDK flag group holder.
package com.google.android.gms.internal.measurement;

public final class k6 {
    public static final k6 w = new k6();

    public final FlagSupplier v = new FlagSupplier(new l6());
}

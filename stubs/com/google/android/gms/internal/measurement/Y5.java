// Stand-in for a measurement SDK flag group holder.
package com.google.android.gms.internal.measurement;

public final class Y5 {
    public static final Y5 w = new Y5();

    public final FlagSupplier v = new FlagSupplier(new Z5());
}

// Stand-in for the measurement SDK's flag supplier: it holds the flag group.
package com.google.android.gms.internal.measurement;

public final class FlagSupplier {
    public final Object v;

    public FlagSupplier(Object value) {
        this.v = value;
    }
}

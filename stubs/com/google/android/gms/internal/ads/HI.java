// Stand-in for a protobuf lite message builder.
package com.google.android.gms.internal.ads;

public final class HI {
    public final gW defaultInstance;

    public HI(gW defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}

// Stand-in for a protobuf lite message builder.
package com.google.android.gms.internal.ads;

public final class HI {
    public HI(gW defaultInstance) {
    }
}

// Stand-in for the protobuf lite message schema info.
package com.google.android.gms.internal.ads;

public final class SW {
    public SW(gW defaultInstance, String info, Object[] objects) {
    }
}

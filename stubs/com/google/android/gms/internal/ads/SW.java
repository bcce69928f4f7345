// Stand-in for the protobuf lite message schema info.
package com.google.android.gms.internal.ads;

public final class SW {
    public final gW defaultInstance;
    public final String info;
    public final Object[] objects;

    public SW(gW defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

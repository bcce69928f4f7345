// Stand-in for a Mobile Ads SDK flag: its default value.
package com.google.android.gms.internal.ads;

public final class Ab {
    public final Object defaultValue;

    public Ab(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}

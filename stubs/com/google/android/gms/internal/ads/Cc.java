// Stand-in for a Mobile Ads SDK switch: every switch the app reads is off.
package com.google.android.gms.internal.ads;

public final class Cc {
    public static final Cc a = new Cc(false);
    public static final Cc b = new Cc(false);
    public static final Cc c = new Cc(false);

    public final boolean value;

    public Cc(boolean value) {
        this.value = value;
    }

    public Object c() {
        return value;
    }
}

// Stand-in for a measurement flag group: reads give the flag's default value.
package com.google.android.gms.internal.measurement;

public final class S5_2 {
    public static final S5_2 w = new S5_2();

    public S5_2 get() {
        return this;
    }

    public boolean a() {
        return false;
    }

    public boolean d() {
        return false;
    }
}

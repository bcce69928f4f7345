// Stand-in for a measurement flag group: reads give the flag's default value.
package com.google.android.gms.internal.measurement;

public final class V5 {
    public static final V5 w = new V5();

    public V5 get() {
        return this;
    }

    public boolean i() {
        return false;
    }

    public boolean b() {
        return false;
    }
}

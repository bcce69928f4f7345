// Stand-in for a measurement flag group: reads give the flags' default values.
package com.google.android.gms.internal.measurement;

public final class g5_2 {
    public static final g5_2 w = new g5_2();

    public g5_2 get() {
        return this;
    }

    public long C() {
        return 0L;
    }

    public long t() {
        return 0L;
    }

    public String j() {
        return "";
    }

    public boolean F() {
        return false;
    }

    public boolean D0() {
        return false;
    }

    public boolean d0() {
        return false;
    }

    public boolean l() {
        return false;
    }

    public long H0() {
        return 0L;
    }

    public long F0() {
        return 0L;
    }

    public String x0() {
        return "";
    }

    public String N() {
        return "";
    }

    public long Q0() {
        return 0L;
    }
}

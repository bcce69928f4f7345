// Stand-in for a measurement SDK flag group: its flag reads as the default, off.
package com.google.android.gms.internal.measurement;

public final class A5_2 {
    public boolean b() {
        return false;
    }
}

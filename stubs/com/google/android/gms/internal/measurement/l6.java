// Stand-in for a measurement SDK flag group: its flag reads as the default, off.
package com.google.android.gms.internal.measurement;

public final class l6 {
    public boolean a() {
        return false;
    }
}

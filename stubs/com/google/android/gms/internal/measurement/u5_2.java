// Stand-in for a measurement flag group: reads give the flag's default value.
package com.google.android.gms.internal.measurement;

public final class u5_2 {
    public boolean b() {
        return false;
    }
}

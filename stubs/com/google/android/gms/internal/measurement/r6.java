// Stand-in for a measurement flag group: reads give the flag's default value.
package com.google.android.gms.internal.measurement;

public final class r6 {
    public boolean b() {
        return false;
    }
}

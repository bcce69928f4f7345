// Stand-in for a value of the measurement SDK's script interpreter.
package com.google.android.gms.internal.measurement;

public interface o_2 {
}

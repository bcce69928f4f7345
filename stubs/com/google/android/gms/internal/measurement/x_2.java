// Stand-in for an operator group of the measurement SDK's script interpreter.
package com.google.android.gms.internal.measurement;

public final class x_2 extends v_2 {
}

// Stand-in for a call of the measurement SDK's script interpreter: name v, arguments w.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public final class p_2 implements o_2 {
    public String v;
    public ArrayList w;
}

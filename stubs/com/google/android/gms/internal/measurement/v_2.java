// Stand-in for an operator group of the measurement SDK's script interpreter: a lists its
// operators; a call it does not evaluate is an error.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.internal.ads.Tv;

import java.util.ArrayList;

public class v_2 {
    public final ArrayList a = new ArrayList();

    public o_2 a(String name, Tv state, ArrayList arguments) {
        throw new IllegalArgumentException("Command not supported: " + name);
    }
}

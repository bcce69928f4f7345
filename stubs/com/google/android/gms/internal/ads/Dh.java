// Stand-in for the analytics connector's listener sink: the events it receives are kept and
// logged.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Dh {
    public final List<Bundle> received = new ArrayList<>();

    public void a(int kind, Bundle data) {
        received.add(data);
        Log.i("FA", "listener event " + kind + " " + data);
    }
}

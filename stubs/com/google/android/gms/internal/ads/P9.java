// Stand-in for the measurement SDK's conditional property fetch: none are stored.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import measurement.EventService;

public final class P9 implements Runnable {
    public final AtomicReference reference;

    public P9(EventService events, AtomicReference reference, String origin, String name) {
        this.reference = reference;
    }

    @Override
    public void run() {
        reference.set(new ArrayList());
    }
}

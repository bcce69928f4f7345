// Stand-in for the measurement SDK's conditional property fetch: hands back the properties that
// the event component holds for the origin and name.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import measurement.EventService;

public final class P9 implements Runnable {
    public final EventService events;
    public final AtomicReference reference;
    public final String origin;
    public final String name;

    public P9(EventService events, AtomicReference reference, String origin, String name) {
        this.events = events;
        this.reference = reference;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public void run() {
        List<Bundle> properties = new ArrayList<>();
        synchronized (events) {
            for (Bundle property : events.conditionalProperties) {
                if (EventService.isNamed(property, origin, name)) {
                    properties.add(property);
                }
            }
        }
        reference.set(properties);
    }
}

/*
 * Registers a ForwardingEventListener with the analytics bridge on construction, and keeps the
 * sink that the listener passes forwarded events to.
 */
package app.events2;

import app.measurement2.AnalyticsBridge;

import com.google.android.gms.internal.ads.Dh;

public final class AdEventHandler {

    public final Dh sink;

    public AdEventHandler(AnalyticsBridge analyticsBridge, Dh sink) {
        this.sink = sink;
        analyticsBridge.registerListener(new ForwardingEventListener(this));
    }
}

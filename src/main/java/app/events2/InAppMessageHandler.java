/*
 * Holds a sink and a set of allowed names, and registers a FilteredEventListener that reads both.
 * The set starts empty, so no event passes until names are added to it.
 */
package app.events2;

import app.measurement2.AnalyticsBridge;

import com.google.android.gms.internal.ads.Dh;

import java.util.HashSet;

public final class InAppMessageHandler {

    public final Dh sink;
    public final HashSet allowedEvents;

    public InAppMessageHandler(AnalyticsBridge analyticsBridge, Dh sink) {
        this.sink = sink;
        analyticsBridge.registerListener(new FilteredEventListener(this));
        this.allowedEvents = new HashSet();
    }
}

/*
 * Passes analytics work to an AnalyticsBridge. logEvent sends an "_ae" event under the "clx"
 * origin, and createListener registers at most one handler per name in a concurrent map. Only the
 * names "fiam" and "clx" get a handler. The static EventFilters lists can veto both paths.
 */
package app.events;

import util.NullChecks;

import android.os.Bundle;

import app.trace.ListenerToken;

import com.google.android.gms.internal.ads.Dh;
import com.google.android.gms.internal.measurement.L0_2;
import com.google.android.gms.internal.measurement.T0_2;

import collect.KeyList;

import app.measurement2.AnalyticsBridge;

import app.events2.AdEventHandler;
import app.events2.EventFilters;
import app.events2.InAppMessageHandler;

import java.util.concurrent.ConcurrentHashMap;

public final class EventRouter implements EventHandler {
    public static volatile EventRouter instance;
    public final AnalyticsBridge analytics;
    /**
     * Maps a name to its handler; a name already mapped to a non-null handler is not registered
     * again.
     */
    public final ConcurrentHashMap handlers;

    public EventRouter(AnalyticsBridge analyticsBridge) {
        NullChecks.requireNotNull(analyticsBridge);
        this.analytics = analyticsBridge;
        this.handlers = new ConcurrentHashMap();
    }

    // Logs "_ae" under the "clx" origin unless it is blocked or the bundle already holds one of the filter keys.
    @Override
    public final void logEvent(Bundle bundle) {
        boolean contains = EventFilters.blockedEvents.contains("clx");
        if (!contains && !EventFilters.blockedAutoEvents.contains("_ae")) {
            KeyList keys = EventFilters.keys;
            int size = keys.size;
            for (int i = 0; i < size; i++) {
                if (bundle.containsKey((String) keys.get(i))) {
                    return;
                }
            }
            // The bundle is changed in place, so the caller also sees the added "_r" key.
            bundle.putLong("_r", 1L);
            AnalyticsBridge analyticsBridge = this.analytics;
            T0_2 measurement = analyticsBridge.service;
            measurement.a(new L0_2(measurement, "clx", "_ae", bundle, true));
        }
    }

    @Override
    public final ListenerToken createListener(String str, Dh dh) {
        // Registration goes ahead only if the name is not blocked and is empty or has no handler
        // yet. An empty name then matches neither branch below and gets null.
        if (!EventFilters.blockedEvents.contains(str) && (str.isEmpty() || !this.handlers.containsKey(str) || this.handlers.get(str) == null)) {
            boolean equals = "fiam".equals(str);
            AnalyticsBridge analyticsBridge = this.analytics;
            Object inAppMessageHandler = equals ? new InAppMessageHandler(analyticsBridge, dh) : "clx".equals(str) ? new AdEventHandler(analyticsBridge, dh) : null;
            if (inAppMessageHandler != null) {
                this.handlers.put(str, inAppMessageHandler);
                return new ListenerToken(7);
            }
        }
        // Returned when the name is blocked, already registered or neither "fiam" nor "clx".
        return null;
    }
}

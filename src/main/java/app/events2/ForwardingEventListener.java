/*
 * Copies each analytics event that has a non-null origin and a name not in the excluded set into a
 * bundle, then passes the bundle with code 3 to the relay handler's sink.
 */
package app.events2;

import android.os.Bundle;

import app.measurement2.AnalyticsBridge;

public final class ForwardingEventListener implements AnalyticsBridge.OnEventListener {

    public final AdEventHandler relay;

    public ForwardingEventListener(AdEventHandler relay) {
        this.relay = relay;
    }

    @Override
    public final void onEvent(long timestampInMillis, Bundle params, String origin, String name) {
        if (origin == null || EventFilters.excludedEvents.contains(name)) {
            return;
        }
        // The bundle's keys are name, timestampInMillis and params, with the event's own params
        // bundle nested under the last key.
        Bundle data = new Bundle();
        data.putString("name", name);
        data.putLong("timestampInMillis", timestampInMillis);
        data.putBundle("params", params);
        this.relay.sink.a(3, data);
    }
}

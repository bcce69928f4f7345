/*
 * Forwards analytics events whose names are in the owning handler's allowed set to that handler's
 * sink, using an external name for each event when one can be found.
 */
package app.events2;

import android.os.Bundle;

import app.analytics.EventNames;
import app.config.EventConfig;
import app.measurement2.AnalyticsBridge;
import app.ui.PhotoTakingScreenHelper;

public final class FilteredEventListener implements AnalyticsBridge.OnEventListener {

    public final InAppMessageHandler filter;

    public FilteredEventListener(InAppMessageHandler filter) {
        this.filter = filter;
    }

    @Override
    public final void onEvent(long timestampInMillis, Bundle params, String origin, String name) {
        InAppMessageHandler filter = this.filter;
        if (!filter.allowedEvents.contains(name)) {
            return;
        }
        Bundle data = new Bundle();
        EventConfig eventConfig = EventFilters.excludedEvents;
        // mapName looks the name up using the internal and external name tables; a null result
        // leaves the original name in place.
        String mappedName = PhotoTakingScreenHelper.mapName(name, EventNames.internalNames, EventNames.externalNames);
        if (mappedName != null) {
            name = mappedName;
        }
        data.putString("events", name);
        // The sink receives code 2 and a bundle whose only entry is the event name under the key
        // "events".
        filter.sink.a(2, data);
    }
}

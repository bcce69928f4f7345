// Stand-in for the measurement SDK's event component: events and conditional properties are kept
// in memory and logged; a conditional property is known by its bundle's "origin" and "name".
package measurement;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class EventService {
    public final Object host;
    public final AtomicReference<String> cachedAppInstanceId = new AtomicReference<>();
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> conditionalProperties = new ArrayList<>();

    public EventService(Object host) {
        this.host = host;
    }

    public synchronized void logEvent(String origin, String name, Bundle params, boolean fromApp, boolean checkListeners, long timestamp) {
        events.add(name);
        Log.i("FA", "event " + origin + "/" + name);
    }

    public synchronized void setConditionalProperty(Bundle bundle, long timestamp) {
        conditionalProperties.add(bundle);
    }

    public synchronized void clearConditionalProperty(String origin, String name, Bundle bundle) {
        conditionalProperties.removeIf(property -> isNamed(property, origin, name));
    }

    /** Whether the conditional property has that origin and name. */
    public static boolean isNamed(Bundle property, String origin, String name) {
        return Objects.equals(origin, property.getString("origin")) && Objects.equals(name, property.getString("name"));
    }
}

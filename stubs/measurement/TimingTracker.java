// Stand-in for the measurement SDK's ad exposure timer: start times by unit id.
package measurement;

import java.util.HashMap;
import java.util.Map;

public final class TimingTracker {
    public final Map<String, Long> started = new HashMap<>();

    public synchronized void begin(String unitId, long elapsed) {
        started.put(unitId, elapsed);
    }

    public synchronized void end(String unitId, long elapsed) {
        started.remove(unitId);
    }
}

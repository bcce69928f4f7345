// Stand-in for the measurement SDK's utilities.
package measurement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class AnalyticsUtils {
    private final AtomicLong nextId = new AtomicLong(System.nanoTime());

    public long nextEventId() {
        return nextId.incrementAndGet();
    }

    public static List toBundles(List properties) {
        return new ArrayList(properties);
    }
}

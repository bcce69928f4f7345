package stats;

import android.os.SystemClock;

/**
 * Counts events, such as preview frames, while it runs.
 */
public final class EventCounter {
    public boolean running;
    public long startTime;
    public long stopTime;
    public long eventCount;

    public void reportEvent() {
        eventCount++;
    }

    /**
     * Stops counting.
     *
     * @return Events counted since the start.
     */
    public long stop() {
        // A second stop keeps the first stop time.
        if (running) {
            running = false;
            stopTime = SystemClock.uptimeMillis();
        }
        return eventCount;
    }

    /**
     * Events per second over the last counting period.
     */
    public float getCount() {
        // Example: 300 events over 10000 ms give 30 per second. Gives 0 when the stop time does
        // not follow the start time.
        return stopTime > startTime ? eventCount * 1000f / (stopTime - startTime) : 0f;
    }
}

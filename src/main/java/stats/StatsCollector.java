package stats;

/**
 * Module object handed to the photo processor and orientation manager providers.
 */
public final class StatsCollector {
    /**
     * kind is not kept.
     */
    public StatsCollector(int kind) {
    }
}

package stats;

/**
 * Module object chosen by kind, handed to the photo processor and scene settings providers.
 */
public final class StatsCollector {
    public final int kind;

    public StatsCollector(int kind) {
        this.kind = kind;
    }
}

package crash.telemetry;

/**
 * Makes telemetry sessions from a time source and an id source.
 */
public final class SessionFactory {

    public final ClockSource clock;
    public final IdSource idSource;

    /**
     * Keeps both sources as given, without null checks.
     */
    public SessionFactory(ClockSource clock, IdSource idSource) {
        this.clock = clock;
        this.idSource = idSource;
    }
}

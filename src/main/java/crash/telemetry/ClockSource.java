package crash.telemetry;

/**
 * Time source of the session telemetry.
 */
public interface ClockSource {
}

package crash.telemetry;

/**
 * Id source of the session telemetry.
 */
public interface IdSource {
}

package app.version;

import java.util.HashSet;

/**
 * Shared set of registered library versions. Readers synchronize on the set itself.
 */
public final class HeartBeatStorage {
    /**
     * Volatile, so the lazy init in VersionComponentProvider publishes a fully constructed
     * instance.
     */
    public static volatile HeartBeatStorage instance;
    public final HashSet heartBeats = new HashSet<>();
}

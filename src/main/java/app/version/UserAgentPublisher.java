/*
 * Produces a user-agent string of space-separated name/version pairs. The set given at
 * construction is formatted once, and each getUserAgent call appends the pairs registered at that
 * moment in the shared heartbeat storage.
 */
package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * This class is a publisher of the user agent.
 *
 */
public final class UserAgentPublisher implements UserAgentProvider {

    public final String userAgent;
    public final HeartBeatStorage heartBeatStorage;

    public UserAgentPublisher(Set<LibraryVersion> set, HeartBeatStorage heartBeatStorage) {
        this.userAgent = buildVersionString(set);
        this.heartBeatStorage = heartBeatStorage;
    }

    /**
     * Joins the entries in the set's iteration order with single spaces and no trailing space. For
     * example, a=1 and b=2 give "a/1 b/2", and an empty set gives an empty string.
     */
    public static String buildVersionString(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion next = iterator.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        String sb2 = sb.toString();
        return sb2;
    }

    @Override
    public final String getUserAgent() {
        String baseUserAgent = this.userAgent;
        HeartBeatStorage heartBeatStorage = this.heartBeatStorage;
        Set<LibraryVersion> registered;
        // Wraps the shared set while holding its lock, as storage readers do. The wrapper is a
        // view, so later reads still see the live set.
        synchronized (heartBeatStorage.heartBeats) {
            registered = Collections.unmodifiableSet(heartBeatStorage.heartBeats);
        }
        // With nothing registered, the base string is returned as is, without a trailing space.
        if (registered.isEmpty()) {
            return baseUserAgent;
        }
        Set<LibraryVersion> unmodifiableSet;
        StringBuilder sb = new StringBuilder();
        sb.append(baseUserAgent);
        sb.append(' ');
        synchronized (heartBeatStorage.heartBeats) {
            unmodifiableSet = Collections.unmodifiableSet(heartBeatStorage.heartBeats);
        }
        sb.append(buildVersionString(unmodifiableSet));
        return sb.toString();
    }
}

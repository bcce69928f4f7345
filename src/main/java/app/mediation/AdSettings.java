/*
 * Deprecated contract exposing keys, readiness, a legacy enabled flag and a count.
 */
package app.mediation;

import java.util.Set;

@Deprecated
public interface AdSettings {
    Set<String> getKeys();

    @Deprecated
    boolean isEnabledLegacy();

    boolean isReady();

    int getCount();
}

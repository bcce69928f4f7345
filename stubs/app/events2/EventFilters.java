// Stand-in for the analytics connector's filter lists: origins and events that the connector may
// not log, and the parameter keys that keep a bundle out.
package app.events2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.config.EventConfig;
import collect.KeyList;

public final class EventFilters {
    public static final Set<String> blockedEvents = new HashSet<>(Arrays.asList("fcm", "fiam", "fdl"));
    public static final Set<String> blockedAutoEvents = new HashSet<>(Arrays.asList("_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac"));
    public static final KeyList keys = new KeyList("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");
    public static final EventConfig excludedEvents = new EventConfig("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");
}

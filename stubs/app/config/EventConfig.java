// Stand-in for the analytics connector's immutable set of event names.
package app.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class EventConfig {
    public final Set<String> names;

    public EventConfig(String... names) {
        this.names = new HashSet<>(Arrays.asList(names));
    }

    public boolean contains(Object name) {
        return names.contains(name);
    }
}

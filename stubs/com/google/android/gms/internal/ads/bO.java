// Stand-in for Guava's immutable map.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class bO {
    public static final bO B = new bO(Collections.emptyMap());

    public final Map map;

    public bO(Map map) {
        // A HashMap copy accepts null keys and values, unlike Guava's ImmutableMap, which rejects
        // them.
        this.map = new HashMap(map);
    }

    public Object get(Object key) {
        return map.get(key);
    }
}

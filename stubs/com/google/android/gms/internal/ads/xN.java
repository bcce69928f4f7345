// Stand-in for Guava's immutable map builder.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public final class xN {
    public final Map entries;

    public xN(int expectedSize) {
        entries = new LinkedHashMap(expectedSize);
    }

    public void a(Object key, Object value) {
        entries.put(key, value);
    }

    public bO b() {
        return new bO(entries);
    }
}

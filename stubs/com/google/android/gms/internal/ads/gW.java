// Stand-in for the protobuf lite message base: a registry of default instances.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ConcurrentHashMap;

public abstract class gW {
    public static final ConcurrentHashMap<Class, gW> defaults = new ConcurrentHashMap<>();

    /** Registers a message class's default instance. */
    public static void p(Class type, gW defaultInstance) {
        defaults.put(type, defaultInstance);
    }

    /** Answers one of the message's dynamic methods. */
    public abstract Object w(int method, gW argument);
}

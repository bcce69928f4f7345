// Stand-in for the Mobile Ads SDK's DI checks and its kind-chosen module.
package com.google.android.gms.internal.ads;

public final class ft {
    public ft(int kind) {
    }

    /** Throws when a builder's required module was not set. */
    public static void k(Object module, Class type) {
        if (module == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}

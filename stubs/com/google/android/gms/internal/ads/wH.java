// Stand-in for the Mobile Ads SDK's mediation adapter wrapper: no adapter is
// loaded, so its calls do nothing.
package com.google.android.gms.internal.ads;

public final class wH {
    public final Adapter a = new Adapter();

    public void b(boolean enabled) {
    }

    /** The remote adapter. */
    public static final class Adapter {
        public void E3(Object wrappedContext) {
        }

        public void f1(Object wrappedContext) {
        }
    }
}

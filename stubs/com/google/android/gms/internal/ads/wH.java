// Stand-in for the Mobile Ads SDK's mediation adapter wrapper: it keeps the enabled flag.
package com.google.android.gms.internal.ads;

public final class wH {
    public final Adapter a = new Adapter();
    public boolean enabled;

    public void b(boolean enabled) {
        this.enabled = enabled;
    }

    /** The remote adapter: it keeps the context it is initialized with. */
    public static final class Adapter {
        public Object context;

        public void E3(Object wrappedContext) {
            this.context = wrappedContext;
        }

        public void f1(Object wrappedContext) {
            this.context = wrappedContext;
        }
    }
}

// Stand-in for a Play services API description, built from its name, client builder and client key.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import apicalls.ScreenSource;
import clients.ClientSettings;

public final class a_2<O extends a_2.c_2> {
    public a_2(String name, a_3<?, O> builder, f_2<?> key) {
    }

    /** Builds the API's client. */
    public abstract static class a_3<C extends e_2, O> {
        public abstract e_2 a(Context context, Looper looper, ClientSettings clientSettings, Object options,
                              ScreenSource connectionCallbacks, ScreenSource connectionFailedListener);
    }

    /** API options. */
    public interface c_2 {
        c_3 a = new c_3() {
        };

        /** No options. */
        interface c_3 extends c_2 {
        }
    }

    /** A connected API client. */
    public interface e_2 {
    }

    /** The key a client is registered under. */
    public static final class f_2<C extends e_2> {
    }
}

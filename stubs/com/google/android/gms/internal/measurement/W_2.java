// Stand-in for the measurement SDK's result receiver: no service answers, so a wait ends with no result.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class W_2 {
    /** The result that came within the timeout: none ever comes. */
    public Bundle n0(long timeoutMillis) {
        return null;
    }

    /** The result's "r" value when it has that type, else null. */
    public static Object o0(Bundle bundle, Class type) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get("r");
        return type.isInstance(value) ? value : null;
    }
}

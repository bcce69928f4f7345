// Stand-in for the measurement SDK's result receiver: no service answers, so a wait ends with no result.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class W_2 {
    private Bundle result;

    /** Waits up to the timeout for the result; null when none came. */
    public synchronized Bundle n0(long timeoutMillis) {
        if (result == null) {
            try {
                wait(Math.min(timeoutMillis, 1L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return result;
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

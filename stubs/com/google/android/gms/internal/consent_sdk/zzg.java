// Stand-in for the consent SDK's error builder.
package com.google.android.gms.internal.consent_sdk;

import userconsent.ConsentError;

public final class zzg {
    public final String message;
    public final int code;

    public zzg(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public ConsentError a() {
        return new ConsentError(code, message);
    }
}

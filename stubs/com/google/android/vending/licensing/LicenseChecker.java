// Stand-in for the Play licensing library and its licence server: the server is not reached, and
// every check is refused as not licensed.
package com.google.android.vending.licensing;

import android.content.Context;
import android.util.Log;

public final class LicenseChecker {
    /** The refusal reason: the user is not licensed. */
    public static final int NOT_LICENSED = 561;

    public LicenseChecker(Context context) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        Log.i("LicenseChecker", "licence refused");
        callback.dontAllow(NOT_LICENSED);
    }
}

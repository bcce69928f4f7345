package license;

import android.content.Context;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Asks the licence server whether this install is licensed; the last answer is kept.
 */
public final class LicenseManager implements LicenseCheckerCallback {
    public final LicenseChecker checker;
    /**
     * False until the server first answers, then the last answer.
     */
    public boolean licensed;

    public LicenseManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("applicationContext cannot be null.");
        }
        this.checker = new LicenseChecker(context);
    }

    /**
     * Asks the licence server again.
     */
    public void recheck() {
        // The answer comes later, through allow or dontAllow.
        checker.checkAccess(this);
    }

    @Override
    public void allow(int reason) {
        licensed = true;
    }

    @Override
    public void dontAllow(int reason) {
        licensed = false;
    }
}

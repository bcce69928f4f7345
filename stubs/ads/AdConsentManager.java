// Stand-in for the ad network's consent setting: the last value is kept in memory and logged.
package ads;

import android.util.Log;

public final class AdConsentManager {
    private static final AdConsentManager INSTANCE = new AdConsentManager();

    public Boolean consent;

    public static AdConsentManager getInstance() {
        return INSTANCE;
    }

    public void setConsent(boolean granted) {
        consent = granted;
        Log.i("AdConsentManager", "consent " + granted);
    }
}

// Stand-in for the consent SDK's component holder: one consent information and form manager per
// process.
package consent;

import android.content.Context;

public final class ConsentComponents {
    private static final ConsentComponents INSTANCE = new ConsentComponents();

    private final ConsentState consentInformation = new ConsentState();
    private final ConsentFormManager formManager = new ConsentFormManager();

    public static ConsentComponents get(Context context) {
        return INSTANCE;
    }

    public ConsentState consentInformation() {
        return consentInformation;
    }

    public ConsentFormManager formManager() {
        return formManager;
    }
}

// Stand-in for the consent SDK's component holder, as the consent form task reaches it.
package consentcore;

import android.content.Context;

import userconsent.ConsentStatusInfo;

public final class ConsentComponents {
    private static final ConsentComponents INSTANCE = new ConsentComponents();

    private final FormLoader formLoader = new FormLoader();

    public static ConsentComponents of(Context context) {
        return INSTANCE;
    }

    public ConsentStatusInfo consentInfo() {
        return consent.ConsentComponents.get(null).consentInformation();
    }

    public FormLoader formLoader() {
        return formLoader;
    }
}

// Stand-in for the consent SDK's consent form load: the stand-in has no form, so the form reports
// itself dismissed at once.
package consentcore;

import handlers.FormShowAction;
import errors.FormErrorForwarder;

public final class ConsentFormLoader {
    public void load(FormShowAction onLoaded, FormErrorForwarder onError) {
        onLoaded.listener.onDismissed(null);
    }
}

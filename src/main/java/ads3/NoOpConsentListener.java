/*
 * Consent-form dismissal listener that ignores every outcome, errors included.
 */
package ads3;

import userconsent.ConsentError;
import userconsent.ConsentPrompt;

public final class NoOpConsentListener implements ConsentPrompt.OnDismissedListener {

    @Override
    public final void onDismissed(ConsentError formError) { }
}

// Stand-in for the consent SDK's form error forwarding.
package errors;

import userconsent.ConsentError;
import userconsent.ConsentPrompt;

public final class FormErrorForwarder {
    public final ConsentPrompt.OnDismissedListener listener;

    public FormErrorForwarder(int kind, ConsentPrompt.OnDismissedListener listener) {
        this.listener = listener;
    }

    public void onFormError(ConsentError error) {
        listener.onDismissed(error);
    }
}

// Stand-in for the consent SDK's "show the loaded form" step.
package handlers;

import android.app.Activity;

import userconsent.ConsentPrompt;

public final class FormShowAction {
    public final ConsentPrompt.OnDismissedListener listener;

    public FormShowAction(Activity activity, int kind, ConsentPrompt.OnDismissedListener listener) {
        this.listener = listener;
    }
}

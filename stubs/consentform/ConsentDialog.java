// Stand-in for the consent SDK's consent form: it shows nothing and reports itself dismissed.
package consentform;

import android.app.Activity;

import userconsent.ConsentPrompt;

public final class ConsentDialog {
    public void show(Activity activity, ConsentPrompt.OnDismissedListener listener) {
        listener.onDismissed(null);
    }
}

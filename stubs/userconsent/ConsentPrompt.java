// Stand-in for the consent SDK's consent form interface.
package userconsent;

public interface ConsentPrompt {
    interface OnDismissedListener {
        void onDismissed(ConsentError formError);
    }
}

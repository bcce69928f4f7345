/*
 * Turns a consent-form dismissal into a message task run on the UI thread of the presenter's
 * activity, carrying an optional error key and whether ads may be requested.
 */
package ads3;

import app.photo.control.SessionData;
import main.MainPresenter;

import consent.ConsentState;

import userconsent.ConsentError;
import userconsent.ConsentPrompt;
import userconsent.ConsentStatusInfo;

public final class ConsentFormCallback implements ConsentPrompt.OnDismissedListener {

    public final ConsentStatusInfo consentInfo;
    public final SessionData callback;

    public ConsentFormCallback(ConsentStatusInfo formManager, SessionData consentCheckCallback) {
        consentInfo = formManager;
        callback = consentCheckCallback;
    }

    @Override
    public final void onDismissed(ConsentError formError) {
        // A null error means no message key is sent; canRequestAds holds only when the status
        // equals 3.
        String error = formError == null ? null : "ad_consent_form_err_" + formError.code;
        boolean canRequestAds = ((ConsentState) consentInfo).getConsentStatus() == 3;

        MainPresenter presenter = ((MainPresenter.ConsentCheckCallback) callback).presenter;
        presenter.activity.runOnUiThread(presenter.new ShowMessageTask(
                error,
                canRequestAds));
    }
}

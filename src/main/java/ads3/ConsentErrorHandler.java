/*
 * Reports a consent-info update failure to a session as a keyed string, or runs a deferred task
 * when used as a result handler.
 */
package ads3;

import app.photo.control.SessionData;

import tasks.ResultHandler;
import tasks.ResultState;

import calls.DeferredTask;

import userconsent.ConsentError;
import userconsent.ConsentStatusInfo;

/**
 * target is a SessionData for onUpdateFailure and a DeferredTask for handle.
 */
public final class ConsentErrorHandler implements ConsentStatusInfo.OnUpdateFailureListener, ResultHandler {
    public final Object target;

    public ConsentErrorHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onUpdateFailure(ConsentError formError) {
        SessionData sessionData = (SessionData) this.target;
        // For an error code of 2, the reported key is ad_consent_update_err_2.
        String str = "ad_consent_update_err_" + formError.code;
        sessionData.onResult(str);
    }

    @Override
    public Object handle(ResultState state) {
        return (ResultState) ((DeferredTask) this.target).call();
    }
}

// Stand-in for the consent SDK's retry failure handling: it ends the retry.
package retry;

import consent.ConsentState;
import userconsent.ConsentError;
import userconsent.ConsentStatusInfo;

public final class RetryFailureHandler implements ConsentStatusInfo.OnUpdateFailureListener {
    public final ConsentState state;

    public RetryFailureHandler(ConsentState state) {
        this.state = state;
    }

    @Override
    public void onUpdateFailure(ConsentError formError) {
        synchronized (state.retryLock) {
            state.retryInProgress = false;
        }
    }
}

// Stand-in for the consent SDK's retry completion: it ends the retry.
package com.google.android.gms.internal.ads;

import consent.ConsentState;
import userconsent.ConsentStatusInfo;

public final class nL implements ConsentStatusInfo.OnUpdateSuccessListener {
    public final ConsentState state;

    public nL(int kind, ConsentState state) {
        this.state = state;
    }

    @Override
    public void onUpdateSuccess() {
        synchronized (state.retryLock) {
            state.retryInProgress = false;
        }
    }
}

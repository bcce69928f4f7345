// Stand-in for the consent SDK's consent information update: the stand-in consent server answers
// that consent is not required.
package consent;

import android.app.Activity;
import android.util.Log;

import userconsent.ConsentStatusInfo;

public final class ConsentRequestTask implements Runnable {
    public final Activity activity;
    public final ConsentStatusInfo.OnUpdateSuccessListener onSuccess;

    /**
     * In this stub, params and the failure listener go unused, and the update always succeeds,
     * unlike the consent SDK, whose server request can fail.
     */
    public ConsentRequestTask(ConsentRequestService service, Activity activity, Object params,
            ConsentStatusInfo.OnUpdateSuccessListener onSuccess, ConsentStatusInfo.OnUpdateFailureListener onFailure) {
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        ConsentComponents.get(activity).consentInformation()
                .update(ConsentState.STATUS_NOT_REQUIRED, ConsentState.PRIVACY_OPTIONS_NOT_REQUIRED);
        Log.i("UserMessagingPlatform", "Consent is not required.");
        onSuccess.onUpdateSuccess();
    }
}

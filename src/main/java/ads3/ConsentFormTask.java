/*
 * Drives the consent-form flow after consent info updates, and also copies a finished task's
 * outcome into a promise. On update success it asks the session whether to continue and skips the
 * form when ads can already be requested. Otherwise it loads the pending form with a show action
 * and an error forwarder, which both report back through ConsentFormCallback.
 */
package ads3;

import app.photo.control.SessionData;

import tasks.CancellationSource;
import tasks.ResultHandler;
import tasks.ResultPromise;
import tasks.ResultState;
import tasks.ResultStates;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzg;

import consentcore.ConsentComponents;
import consentcore.ConsentFormLoader;
import consentcore.FormComponentBuilder;
import consentcore.FormConfig;
import consentcore.FormLoader;
import consentcore.UiThread;

import errors.FormErrorForwarder;

import handlers.FormShowAction;

import userconsent.ConsentStatusInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class covers both callbacks, and the meaning of the three fields depends on which one is
 * called. For handle they are promise, AtomicBoolean and cancellation source. For onUpdateSuccess
 * they are SessionData, Activity and ConsentStatusInfo. Any other types throw ClassCastException.
 */
public final class ConsentFormTask implements ConsentStatusInfo.OnUpdateSuccessListener, ResultHandler {
    public final Object first;
    public final Object second;
    public final Object third;

    public ConsentFormTask(Object first, Object second, Object third) {
        this.second = second;
        this.third = third;
        this.first = first;
    }

    @Override
    public Object handle(ResultState state) {
        ResultPromise taskCompletionSource = (ResultPromise) this.first;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
        CancellationSource adsCallbackAdapter = (CancellationSource) this.third;
        // Success copies the result, and a failure with an exception copies that exception. Other
        // outcomes only touch the flag: because getAndSet returns the old value, the first such
        // call just sets it and a later one offers null.
        if (state.isSuccessful()) {
            taskCompletionSource.setResult(state.getResult());
        } else if (state.getException() != null) {
            taskCompletionSource.setException(state.getException());
        } else if (atomicBoolean.getAndSet(true)) {
            adsCallbackAdapter.factory.pendingResult.offerResult(null);
        }
        // The returned state is always completed with null, whatever the input state was.
        return ResultStates.completed(null);
    }

    @Override
    public void onUpdateSuccess() {
        SessionData sessionData = (SessionData) this.first;
        Activity activity = (Activity) this.second;
        ConsentStatusInfo consentInfo = (ConsentStatusInfo) this.third;
        // The form is considered only when onResult returns true.
        if (sessionData.onResult(null)) {
            ConsentFormCallback consentFormCallback = new ConsentFormCallback(consentInfo, sessionData);
            if (ConsentComponents.of(activity).consentInfo().canRequestAds()) {
                // Reporting a dismissal with no error lets the presenter proceed without ever
                // showing a form.
                consentFormCallback.onDismissed(null);
                return;
            }
            FormLoader formLoader = ConsentComponents.of(activity).formLoader();
            UiThread.check();
            FormShowAction showAction = new FormShowAction(activity, 3, consentFormCallback);
            FormErrorForwarder errorForwarder = new FormErrorForwarder(4, consentFormCallback);
            UiThread.check();
            FormConfig form = formLoader.pendingForm.get();
            // With no pending form nothing is loaded, and the error is passed to the same
            // forwarder that is handed to load, ending in ConsentFormCallback.
            if (form == null) {
                errorForwarder.onFormError(new zzg("No available form can be built.", 3).a());
                return;
            }
            ((ConsentFormLoader) ((FormComponentBuilder) formLoader.builderProvider.obtain())
                    .withForm(form).build().formFactory.obtain()).load(showAction, errorForwarder);
        }
    }
}

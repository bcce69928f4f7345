/*
 * Runs one of several deferred jobs chosen by kind, each using a target and an extra argument. The
 * typed constructors for kinds 4, 5 and 6 store the settings or reference in target and the
 * collaborator in arg, the reverse of their parameter names. Jobs cover debug-link checks,
 * forwarding player errors, storing the audio service, applying and sending consent, reading a
 * flag for a waiting thread, and completing a task from a Callable.
 */
package app.tasks;

import android.content.Context;
import android.media.AudioManager;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.GP;
import com.google.android.gms.internal.ads.Kn;
import com.google.android.gms.internal.ads.ZK;
import com.google.android.gms.internal.ads.dl;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.wl;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import analytics.AnalyticsConnector;
import analytics.AnalyticsHub;
import analytics.AnalyticsLogger;
import analytics.AnalyticsService;
import analytics.ConsentCommand;
import analytics.ConsentService;
import analytics.ConsentSettings;
import analytics.ServiceHelper;
import analytics.SharedLists;
import async.ResultHolder;
import async.TaskResultSetter;
import common.ConsentUtils;
import ads.core.AppContainer;

public final class DeferredTask implements Runnable {
    /**
     * target and arg are cast per branch in run(), so their types and order must match the kind.
     */
    public final int kind; public final Object target, arg;
    public DeferredTask(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
    public DeferredTask(AnalyticsConnector target, ConsentSettings arg) {
        this.kind = 4;
        this.target = arg;
        this.arg = target;
    }
    public DeferredTask(ServiceHelper target, AtomicReference arg) {
        this.kind = 5;
        this.target = arg;
        // Objects.requireNonNull makes a null helper fail here at construction instead of later
        // inside run().
        this.arg = Objects.requireNonNull(target);
    }
    public DeferredTask(ConsentCommand target, ConsentSettings arg) {
        this.kind = 6;
        this.target = arg;
        this.arg = Objects.requireNonNull(target);
    }
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DebugLinkRequest request = (DebugLinkRequest) this.target;
                GP executor = (GP) this.arg;
                // When the link check fails the manager's unlinked handling runs; otherwise a
                // PictureCaptureListener of kind 0 for the same request is handed to the given
                // executor.
                if (!AppContainer.instance.debugLinks.checkLink(request.context, request.appId, request.apiKey)) {
                    AppContainer.instance.debugLinks.handleUnlinked(request.context, request.appId, request.apiKey);
                } else {
                    executor.execute(new PictureCaptureListener(0, request));
                }
                return;

            case 1:
                wl wlVar = (wl) this.target;
                String message = (String) this.arg;
                dl listener = wlVar.B;
                // The message is dropped when no listener is set on B.
                if (listener != null) {
                    listener.c( "exception", "what", "ExoPlayerAdapter exception", "extra", message);
                }
                return;

            case 2:
                Context context2 = (Context) this.target;
                rv audioTask = (rv) this.arg;
                // Kn.a is a static field, so the AudioManager stored here is shared by every
                // reader of Kn.a, and it is set before c() runs.
                Kn.a = (AudioManager) context2.getSystemService("audio");
                audioTask.c();
                return;

            case 3:
                Context context3 = (Context) this.target;
                ((ResultHolder) this.arg).setResult(ZK.a(context3, "GLAS"));
                return;

            case 4:
                ConsentSettings consentSettings = (ConsentSettings) this.target;
                AnalyticsConnector analyticsConnector = (AnalyticsConnector) this.arg;
                // The hub must be started, running on its worker and ready, and the settings must
                // have a non-empty appId, before applyConsent is reached.
                analyticsConnector.hub.checkStarted();
                AnalyticsHub connector = analyticsConnector.hub;
                connector.worker().checkOnWorker();
                connector.checkReady();
                ConsentUtils.checkNotEmpty(consentSettings.appId);
                connector.applyConsent(consentSettings);
                return;

            case 5:
                AtomicReference atomicReference = (AtomicReference) this.target;
                // The value is set and notify() is called while holding the reference's monitor;
                // notify() sits in finally so a thread waiting on this same reference is woken
                // even when the flag lookup throws, in which case the reference keeps its old
                // value, and only one waiter is woken.
                synchronized (atomicReference) {
                    try {
                        AnalyticsService service = (AnalyticsService) ((ServiceHelper) this.arg).owner;
                        atomicReference.set(service.flags.getValue(service.metadata().appId(), SharedLists.REFERENCE_FLAG));
                    } finally {
                        ((AtomicReference) this.target).notify();
                    }
                }
                return;

            case 6:
                ConsentCommand consentCommand = (ConsentCommand) this.arg;
                ConsentService consentService = consentCommand.remote;
                AnalyticsService service2 = (AnalyticsService) consentCommand.owner;
                // Without a bound remote service the settings are not sent; the failure is only
                // logged.
                if (consentService == null) {
                    AnalyticsLogger logger = service2.logger;
                    AnalyticsService.checkLogger(logger);
                    logger.error.log("Failed to send consent settings to service");
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        consentService.sendConsent((ConsentSettings) this.target);
                        // onRequestSent() runs only after sendConsent returns without throwing.
                        consentCommand.onRequestSent();
                    } catch (RemoteException e2) {
                        AnalyticsLogger logger2 = service2.logger;
                        AnalyticsService.checkLogger(logger2);
                        logger2.error.logValue(e2, "Failed to send consent settings to the service");
                    }
                }
                return;

            default:
                // Completes the task from the Callable: its return value becomes the result, an
                // Exception is passed on as is, and any other Throwable, such as an Error, is
                // wrapped in a RuntimeException first.
                TaskResultSetter task = (TaskResultSetter) this.target;
                try {
                    task.setResult(((Callable) this.arg).call());
                } catch (Exception e3) {
                    task.setException(e3);
                } catch (Throwable th) {
                    task.setException(new RuntimeException(th));
                    return;
                }
                return;

        }
    }
}

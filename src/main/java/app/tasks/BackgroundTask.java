/*
 * Runs one of four jobs chosen by kind: confirming a device's debug link, flushing an analytics
 * helper, handling the app moving to the background, or refreshing a config loader under its lock.
 * The background job marks the session as backgrounded, may close session timing, may queue a
 * consent update for the remote service and may schedule a batch upload, in that order.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;

import analytics.AnalyticsLogger;
import analytics.AnalyticsService;
import analytics.ConsentCommand;
import analytics.ConsentSettings;
import analytics.FeatureFlags;
import analytics.ServiceHelper;
import analytics.ServiceSettings;
import analytics.SessionEvent;
import analytics.SessionMonitor;
import analytics.SessionSettings;
import analytics.SessionTracker;
import analytics.SharedLists;

import ads.client.ConfigLoader;
import ads.core.AppContainer;
import ads.util.DebugLog;

public final class BackgroundTask implements Runnable {
    /**
     * kind picks the branch in run(); target must match the type that branch casts to, or run()
     * fails with ClassCastException.
     */
    public final int kind; public final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DebugLinkRequest debugLinkRequest = (DebugLinkRequest) this.target;
                DebugLinkManager debugLinkManager = AppContainer.instance.debugLinks;
                String str = debugLinkRequest.appId;
                String str2 = debugLinkRequest.apiKey;
                String str3 = debugLinkRequest.linkCode;
                // The stored state is read before the server answer replaces it, so the code can
                // tell a new link from one that already existed.
                boolean localLinked = debugLinkManager.isLinked();
                boolean serverLinked = debugLinkManager.checkLink(debugLinkRequest.context, str, str2);
                // The server answer overwrites the stored flag under the manager's lock.
                synchronized ( debugLinkManager.lock ) {
                    debugLinkManager.linked = serverLinked;
                }
                if (debugLinkManager.isLinked()) {
                    // confirmLink runs only on a change from unlinked to linked and only with a
                    // non-empty link code; a device that was already linked just gets the success
                    // message again.
                    if (!localLinked) {
                        if (!TextUtils.isEmpty(str3)) {
                            debugLinkManager.confirmLink(debugLinkRequest.context, str2, str3, str);
                        }
                    }
                    DebugLog.info("Device is linked for debug signals.");
                    DebugLinkManager.showMessage(debugLinkRequest.context, "The device is successfully linked for troubleshooting.",  false,  true);
                } else {
                    debugLinkManager.handleUnlinked(debugLinkRequest.context, str, str2);
                }
                return;

            case 1:
                ((ServiceHelper) this.target).flushPending();
                return;

            case 2:
                // Handles the app going to the background, with checks that it runs on the
                // monitor's worker.
                SessionEvent sessionEvent = (SessionEvent) this.target;
                SessionMonitor t0 = (SessionMonitor) sessionEvent.source.monitor;
                t0.checkOnWorker();
                AnalyticsService service = (AnalyticsService) t0.owner;
                AnalyticsLogger logger = service.logger;
                Context context = service.context;
                AnalyticsService.checkLogger(logger);
                logger.debug.log("Application going to the background");
                SessionSettings sessionSettings = service.sessionSettings;
                AnalyticsService.checkComponent(sessionSettings);
                sessionSettings.backgrounded.set(true);
                t0.checkOnWorker();
                t0.inBackground = true;
                FeatureFlags flags = service.flags;
                // Session end recording and timer cancellation apply only when the flags report
                // analytics as not service side.
                if (!flags.isServiceSide()) {
                    long j = sessionEvent.elapsedTime;
                    SessionTracker tracker = t0.tracker;
                    tracker.recordEnd(j, false, false);
                    tracker.timer.cancel();
                }
                long j2 = sessionEvent.wallTime;
                AnalyticsService.checkLogger(logger);
                logger.verbose.logValue(j2, "Application backgrounded at: timestamp_millis");
                ServiceHelper helper = service.helper;
                AnalyticsService.checkHelper(helper);
                helper.checkOnWorker();
                AnalyticsService helperService = (AnalyticsService) helper.owner;
                helper.checkInitialized();
                ConsentCommand consentCommand = helperService.consentCommand();
                consentCommand.checkOnWorker();
                consentCommand.checkInitialized();
                // Older remote services skip the consent update
                boolean skipConsentUpdate;
                // skipConsentUpdate is true only when a remote service exists and reports a
                // version below 242600; version 242599 skips the update, while 242600 or no remote
                // service at all queues it.
                if (!consentCommand.hasRemoteService()) {
                    skipConsentUpdate = false;
                } else {
                    ServiceSettings serviceSettings = ((AnalyticsService) consentCommand.owner).settings;
                    AnalyticsService.checkComponent(serviceSettings);
                    skipConsentUpdate = serviceSettings.serviceVersion() < 242600;
                }
                if (!skipConsentUpdate) {
                    ConsentCommand consentCommand2 = helperService.consentCommand();
                    consentCommand2.checkOnWorker();
                    consentCommand2.checkInitialized();
                    // Settings built with true are wrapped in a PreviewBufferCallback of kind 9
                    // and queued on the consent command rather than sent on this thread.
                    ConsentSettings consentSettings = consentCommand2.buildSettings(true);
                    consentCommand2.enqueue(new PreviewBufferCallback(9, consentCommand2, consentSettings, false));
                }

                // Upload scheduling happens only when SGTM_UPLOAD is enabled; otherwise the job
                // ends here.
                if (!flags.isEnabled(null, SharedLists.SGTM_UPLOAD)) {
                    return;
                }
                ServiceSettings uploadSettings = service.settings;
                AnalyticsService.checkComponent(uploadSettings);
                // A package marked as an upload target for flags.uploadKey waits a fixed 1000 ms;
                // any other package uses the UPLOAD_LATENCY value for its package name.
                long durationMillis = uploadSettings.isUploadTarget(context.getPackageName(), flags.uploadKey) ? 1000L : flags.getLong(context.getPackageName(), SharedLists.UPLOAD_LATENCY);
                AnalyticsService.checkLogger(logger);
                logger.trace.logValue(durationMillis, "[sgtm] Scheduling batch upload with minimum latency in millis");
                AnalyticsService.checkUploader(service.uploader);
                service.uploader.schedule(durationMillis);
                return;

            default:
                // Default branch for any other kind; refresh() runs with configLoader.lock held,
                // so it cannot overlap other code holding that lock.
                ConfigLoader configLoader = (ConfigLoader) this.target;
                synchronized (configLoader.lock) {
                    configLoader.refresh();
                    return;
                }
        }
    }

}

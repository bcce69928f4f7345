/*
 * Implements MeasurementApi on top of one AnalyticsService by reaching into its sub-services. The
 * event service handles events, conditional properties and the instance id, the timing tracker
 * handles exposure spans, and the screen service supplies the current screen. Each sub-service
 * passes an ensure call before use. The two property queries hand a fetch task to the worker
 * scheduler and block until it fills an AtomicReference or times out, so they are refused on the
 * worker and main threads.
 */
package app.analytics;

import threads.MainThread;

import checks.Preconditions;

import collection.CompactMap;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.P9;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import measurement.WorkerScheduler;
import measurement.EventService;
import measurement.TimingTracker;
import measurement.AnalyticsService;
import measurement.ScreenInfo;
import measurement.ScreenService;
import measurement.UserAttribute;
import measurement.AnalyticsUtils;
import measurement.AnalyticsLog;
import measurement.UserPropertiesFetch;

public final class AppMeasurementImpl extends AppMeasurementBase {

    public final AnalyticsService appMeasurement;
    public final EventService eventService;

    public AppMeasurementImpl(AnalyticsService appMeasurement) {
        // Fails fast on a null service, then checks and caches its event service, through which
        // most calls below reach the host.
        Preconditions.checkNotNull(appMeasurement, "appMeasurement");
        this.appMeasurement = appMeasurement;
        EventService events = appMeasurement.eventService;
        AnalyticsService.ensureComponent(events);
        this.eventService = events;
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        EventService events = this.eventService;
        ((AnalyticsService) events.host).clock.getClass();
        events.setConditionalProperty(bundle, System.currentTimeMillis());
    }

    @Override
    public final void beginUnitExposure(String unitId) {
        AnalyticsService service = this.appMeasurement;
        TimingTracker tracker = service.timingTracker;
        AnalyticsService.ensureTracker(tracker);
        // Exposure times use SystemClock.elapsedRealtime, which counts from boot and ignores
        // wall-clock changes, so end minus begin gives a true duration.
        service.clock.getClass();
        tracker.begin(unitId, SystemClock.elapsedRealtime());
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        EventService events = this.eventService;
        ((AnalyticsService) events.host).clock.getClass();
        events.logEvent(origin, name, bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final String getCurrentScreenClass() {
        ScreenService screens = ((AnalyticsService) this.eventService.host).screenService;
        AnalyticsService.ensureComponent(screens);
        ScreenInfo screen = screens.currentScreen;
        // With no current screen recorded, the result is null rather than an empty string.
        if (screen != null) {
            return screen.className;
        }
        return null;
    }

    @Override
    public final String getCurrentScreenName() {
        ScreenService screens = ((AnalyticsService) this.eventService.host).screenService;
        AnalyticsService.ensureComponent(screens);
        ScreenInfo screen = screens.currentScreen;
        if (screen != null) {
            return screen.name;
        }
        return null;
    }

    @Override
    public final String getAppInstanceId() {
        // Returns exactly the same cached value as getCachedAppInstanceId; no fresh lookup is made
        // here.
        return this.eventService.cachedAppInstanceId.get();
    }

    @Override
    public final String getCachedAppInstanceId() {
        return this.eventService.cachedAppInstanceId.get();
    }

    @Override
    public final long generateEventId() {
        AnalyticsUtils utils = this.appMeasurement.utils;
        AnalyticsService.ensureUtils(utils);
        return utils.nextEventId();
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        EventService events = this.eventService;
        AnalyticsService service = (AnalyticsService) events.host;
        WorkerScheduler scheduler = service.scheduler;
        AnalyticsLog log = service.logger;
        AnalyticsService.ensureService(scheduler);
        // The worker runs the fetch while the caller blocks on it, so a call from the worker
        // thread itself, or from the main thread, is refused with a warning and an empty list.
        if (scheduler.isWorkerThread()) {
            AnalyticsService.ensureService(log);
            log.warnings.log("Cannot get conditional user properties from analytics worker thread");
            // Callers get a new modifiable list here, whereas the map method returns the shared
            // immutable Collections.EMPTY_MAP on the same paths.
            return new ArrayList(0);
        }
        if (MainThread.isCurrent()) {
            AnalyticsService.ensureService(log);
            log.warnings.log("Cannot get conditional user properties from main thread");
            return new ArrayList(0);
        }
        // P9 stores its list in this reference; if nothing arrives within the 5000 timeout, it
        // stays null.
        AtomicReference atomicReference = new AtomicReference();
        WorkerScheduler workerScheduler = service.scheduler;
        AnalyticsService.ensureService(workerScheduler);
        workerScheduler.runAndWait(atomicReference, 5000L, "get conditional user properties", new P9(events, atomicReference, origin, name));
        List list = (List) atomicReference.get();
        // A null result is treated as a timeout: a warning is logged and a new empty list is
        // returned.
        if (list == null) {
            AnalyticsService.ensureService(log);
            log.warnings.logValue(null, "Timed out waiting for get conditional user properties");
            return new ArrayList();
        }
        return AnalyticsUtils.toBundles(list);
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        EventService events = this.eventService;
        events.getClass();
        // An empty origin is rejected before the fixed limit is returned.
        Preconditions.checkNotEmpty(origin, "origin");
        ((AnalyticsService) events.host).getClass();
        // The limit does not depend on the origin.
        return 25;
    }

    @Override
    public final void endUnitExposure(String unitId) {
        AnalyticsService service = this.appMeasurement;
        TimingTracker tracker = service.timingTracker;
        AnalyticsService.ensureTracker(tracker);
        service.clock.getClass();
        tracker.end(unitId, SystemClock.elapsedRealtime());
    }

    @Override
    public final void clearConditionalUserProperty(String origin, String name, Bundle bundle) {
        // Reads the event service from the service afresh and re-checks it, instead of using the
        // field cached in the constructor.
        EventService events = this.appMeasurement.eventService;
        AnalyticsService.ensureComponent(events);
        events.clearConditionalProperty(origin, name, bundle);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        EventService events = this.eventService;
        AnalyticsService service = (AnalyticsService) events.host;
        WorkerScheduler scheduler = service.scheduler;
        AnalyticsLog log = service.logger;
        AnalyticsService.ensureService(scheduler);
        if (scheduler.isWorkerThread()) {
            AnalyticsService.ensureService(log);
            log.warnings.log("Cannot get user properties from analytics worker thread");
            return Collections.EMPTY_MAP;
        }
        if (MainThread.isCurrent()) {
            AnalyticsService.ensureService(log);
            log.warnings.log("Cannot get user properties from main thread");
            return Collections.EMPTY_MAP;
        }
        AtomicReference atomicReference = new AtomicReference();
        WorkerScheduler workerScheduler = service.scheduler;
        AnalyticsService.ensureService(workerScheduler);
        // Uses the same blocking pattern as the conditional-property fetch; a timeout logs
        // includeInternal with the warning and returns an empty map.
        workerScheduler.runAndWait(atomicReference, 5000L, "get user properties", new UserPropertiesFetch(events, atomicReference, origin, name, includeInternal));
        List<UserAttribute> list = (List) atomicReference.get();
        if (list == null) {
            AnalyticsService.ensureService(log);
            log.warnings.logValue(Boolean.valueOf(includeInternal), "Timed out waiting for handle get user properties, includeInternal");
            return Collections.EMPTY_MAP;
        }
        // Attributes with a null value are dropped, so three attributes with one null value give a
        // two-entry map keyed by name.
        CompactMap result = new CompactMap(list.size());
        for (UserAttribute attribute : list) {
            Object value = attribute.value();
            if (value != null) {
                result.put(attribute.name, value);
            }
        }
        return result;
    }
}

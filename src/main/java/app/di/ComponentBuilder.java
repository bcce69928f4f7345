/*
 * Collects the modules AppComponent needs as public mutable fields and turns them into a component
 * in build(). Callers must set promoConfig and may set any other field. build() fills each field
 * still null with a default instance, then passes all of them positionally to the AppComponent
 * constructor.
 */
package app.di;

import app.ads2.AdsModule;
import app.ads.overlay.FrameRateLimiter;
import app.ads.overlay.OverlayHelper;
import app.camera.state.PhotoTakingDependencies2;
import app.device.DeviceDataSource;
import app.media.MediaModule;
import app.mediation.SizeKind;
import app.photocrop.CropUtilsKt;

import checks.Preconditions;

import com.google.android.gms.internal.measurement.O2_2;

import configuration.ConfigStore;

import geometry.EllipseMath;
import geometry.GeometryHelper;

import jobs.JobQueue;

import matrix.MatrixHelper;

import app.ui.PhotoTakingScreenHelper;

import stats.StatsCollector;

import ui.dialog.DialogModule;

/**
 * Builder class to create {@link AppComponent}.
 */
public final class ComponentBuilder {

    /**
     * This is the only field without a default. build() throws when it is null.
     */
    public PromoConfig promoConfig;
    public O2_2 httpClientPool;
    public AdsModule filterRegistry;
    public Preconditions executorPool;
    public ConfigStore configStore;
    public PhotoTakingDependencies2 clock;
    public OverlayHelper bufferPool;
    public O2_2 scheduler;
    public MatrixHelper requestCodec;
    public Preconditions taskQueue;
    public O2_2 pipelineHub;
    public OverlayHelper frameBuffer;
    public CropUtilsKt fileStore;
    public OverlayHelper cacheWriter;
    public JobQueue jobScheduler;
    public DeviceDataSource dataSource;
    public O2_2 batchPool;
    public FrameRateLimiter deviceInfo;
    public MediaModule sessionCache;
    public SizeKind resultTracker;
    public DialogModule preferences;
    public PhotoTakingScreenHelper networkMonitor;
    public PhotoTakingDependencies2 clockSource;
    public GeometryHelper syncManager;
    public StatsCollector statsCollector;
    public FrameRateLimiter logSink;
    public StatsCollector attributionCache;
    public JobQueue cacheProvider;
    public OverlayHelper uploadWorker;
    public Preconditions listenerPool;
    public EllipseMath eventQueue;

    /**
     * Defaults are written back into this builder's fields. As a result, a second build() reuses
     * those same default module instances, while the new component builds all its providers anew.
     */
    public final AppComponent build() {
        if (promoConfig == null) {
            // The message reads "app.di.PromoConfig must be set", since it uses the canonical name
            // of this package's PromoConfig.
            throw new IllegalStateException(PromoConfig.class.getCanonicalName() + " must be set");
        }
        if (httpClientPool == null) {
            httpClientPool = new O2_2(16);
        }
        if (filterRegistry == null) {
            filterRegistry = new AdsModule();
        }
        if (executorPool == null) {
            executorPool = new Preconditions(4);
        }
        if (configStore == null) {
            configStore = new ConfigStore();
        }
        // Fields of one type get distinct defaults through their constructor argument. For
        // example, clock gets PhotoTakingDependencies2(0) while clockSource gets
        // PhotoTakingDependencies2(2), and deviceInfo gets FrameRateLimiter(4) while logSink gets
        // FrameRateLimiter(6). Keep each number with its own field.
        if (clock == null) {
            clock = new PhotoTakingDependencies2(0);
        }
        if (bufferPool == null) {
            bufferPool = new OverlayHelper(3);
        }
        if (scheduler == null) {
            scheduler = new O2_2(5);
        }
        if (requestCodec == null) {
            requestCodec = new MatrixHelper(1);
        }
        if (taskQueue == null) {
            taskQueue = new Preconditions(2);
        }
        if (pipelineHub == null) {
            pipelineHub = new O2_2(4);
        }
        if (frameBuffer == null) {
            frameBuffer = new OverlayHelper(2);
        }
        if (fileStore == null) {
            fileStore = new CropUtilsKt();
        }
        if (cacheWriter == null) {
            cacheWriter = new OverlayHelper(1);
        }
        if (jobScheduler == null) {
            jobScheduler = new JobQueue(5);
        }
        if (dataSource == null) {
            dataSource = new DeviceDataSource();
        }
        if (batchPool == null) {
            batchPool = new O2_2(7);
        }
        if (deviceInfo == null) {
            deviceInfo = new FrameRateLimiter(4);
        }
        if (sessionCache == null) {
            sessionCache = new MediaModule();
        }
        if (resultTracker == null) {
            resultTracker = new SizeKind(5);
        }
        if (preferences == null) {
            preferences = new DialogModule();
        }
        if (networkMonitor == null) {
            networkMonitor = new PhotoTakingScreenHelper(5);
        }
        if (clockSource == null) {
            clockSource = new PhotoTakingDependencies2(2);
        }
        if (syncManager == null) {
            syncManager = new GeometryHelper(7);
        }
        if (statsCollector == null) {
            statsCollector = new StatsCollector(12);
        }
        if (logSink == null) {
            logSink = new FrameRateLimiter(6);
        }
        if (attributionCache == null) {
            attributionCache = new StatsCollector(3);
        }
        if (cacheProvider == null) {
            cacheProvider = new JobQueue(13);
        }
        if (uploadWorker == null) {
            uploadWorker = new OverlayHelper(5);
        }
        if (listenerPool == null) {
            listenerPool = new Preconditions(5);
        }
        if (eventQueue == null) {
            eventQueue = new EllipseMath(2);
        }
        // Arguments are matched by position to the AppComponent constructor. Several neighbours
        // share a type: four O2_2, four OverlayHelper, three Preconditions, two JobQueue and two
        // StatsCollector. A swapped pair of these still compiles but wires the wrong module.
        return new AppComponent(
                promoConfig, httpClientPool, filterRegistry, executorPool, configStore, clock,
                bufferPool, scheduler, requestCodec, taskQueue, pipelineHub, frameBuffer,
                fileStore, cacheWriter, jobScheduler, dataSource, batchPool, deviceInfo, sessionCache,
                resultTracker, preferences, networkMonitor, clockSource, syncManager,
                statsCollector, logSink, attributionCache, cacheProvider, uploadWorker, listenerPool, eventQueue);
    }
}

/*
 * Builds the application's dependency graph in one constructor, fed with module objects by
 * ComponentBuilder. Twelve modules are kept in plain fields. Every InstanceProvider field is a
 * factory object, given modules and previously built providers, then wrapped by DoubleCheck.of.
 * Because later factories receive earlier provider fields, the constructor's assignment order is a
 * dependency order: applicationContext comes first, then the providers many others take, such as
 * dbProvider, networkProvider, apiProvider, adStorage and adRequester. inject() reads
 * sessionProvider, so it can only be used on a fully constructed component.
 */
package app.di;

import android.content.Context;

import app.ads2.AdManager;
import app.ads2.AdsComponentFactory;
import app.ads2.AdsModule;
import app.ads2.AdsServiceProvider;

import analytics.AnalyticsTracker;

import com.evdenor.corelibrary.utils.NotificationHelper;
import com.evdenor.ixlanor.UpgradeBroadcastReceiver;
import analytics.AnalyticsTrackerProvider;

import app.ads.overlay.CrashReporterProvider;
import app.ads.overlay.FrameRateLimiter;
import app.ads.overlay.OverlayHelper;
import app.camera.SizeChooser;
import app.camera.state.PhotoTakingDependencies2;
import app.camera.ui.ControlsProvider;
import app.crop.screen.CropScreenController;
import app.device.DeviceDataSource;
import app.device.DeviceInfo;
import app.device.LocationProvider;
import app.device.NetworkStatus;
import app.editor.panel.EditorPanelFactoryProvider;
import app.editor.panel.PanelFactory;
import app.media.BitmapSelector;
import app.media.EntryIndex;
import app.media.FileOperations;
import app.media.MediaModule;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.mediation.SizeKind;
import app.photo.control.SessionCallbacks;
import app.photocrop.CropUtilsKt;
import app.ixlanor.image.MultiHolder;
import app.ixlanor.image.PhotoDescriptionStore;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.PhotoGalleryManagerProvider;
import app.ui.PhotoTakingScreenHelper;
import app.promo.PromoStorage;
import app.tasks.AppCache;
import app.tasks.ForegroundSourceProvider;
import app.tasks.ToastPresenterProvider;
import app.work.data.WorkTagDao;

import billing.SubscriptionStateProvider;

import checks.Preconditions;

import com.google.android.gms.internal.ads.In;
import com.google.android.gms.internal.ads.uH;
import com.google.android.gms.internal.ads.x4_2;
import com.google.android.gms.internal.measurement.O2_2;
import com.google.android.gms.internal.measurement.Y2_2;
import com.evdenor.ixlanor.photo.processing.PhotoProcessorProvider;

import config.AdConfigParserFactory;
import config.AdConfigSource;
import config.ConfigSnapshotFactory;

import configuration.ConfigStore;

import conversion.ConversionThreadProvider;

import fan.FanAdsManager;

import definitions.ImageLoaderSettings;
import definitions.PhotoWindowDefinitionProvider;

import exporter.ExportManagerProvider;

import factory.SwitchingProvider;

import geometry.EllipseMath;
import geometry.GeometryHelper;

import inject.InstanceProvider;

import jobs.JobQueue;

import loaders.DefinitionLoader;

import logging.Logger;

import license.LicenseManager;

import main.PresenterFactory;
import main.PresenterFactoryProvider;

import matrix.MatrixHelper;

import messaging.MessagePresenterProvider;

import metadata.PhotoMetadataProvider;

import playservices.PlayServicesInfoReporter;

import providers.KeyedProvider;

import shortcuts.ShortcutRegistry;

import app.di2.DoubleCheck;

import sizing.SizeChooserProvider;

import stats.StatsCollector;

import subscription.SubscriptionState;

import surface.SurfaceCallbackProvider;

import ui.dialog.DialogFactory;
import ui.dialog.DialogModule;
import ui.dialog.SurfaceHolderCallback;
import ui.dialog.ToastPresenter;

import com.evdenor.ixlanor.photo.processing.PhotoProcessor;

/**
 * Contains all the objects contained in the application.
 */
public final class AppComponent {

    /**
     * Despite its name, this supplies FileOperations. The same mismatch between name and type runs
     * through most provider fields below, so go by the declared type.
     */
    public final InstanceProvider<FileOperations> networkProvider;

    public final InstanceProvider<Logger> dbProvider;

    public final InstanceProvider<PreferenceStore> sessionProvider;

    public final InstanceProvider<PhotoGalleryManager> editorSession;

    public final InstanceProvider<ShortcutRegistry> shortcutRegistry;

    public final InstanceProvider<Context> applicationContext;

    public final InstanceProvider<LocationProvider> imageLoader;

    public final InstanceProvider<PanelFactory> adsConsent;

    public final InstanceProvider<DeviceInfo> adStorage;

    public final InstanceProvider<PhotoMetadataProvider> languageSettings;

    public final InstanceProvider<EntryIndex> billingClient;

    public final InstanceProvider<SizeChooser> purchaseRepo;

    public final InstanceProvider<BitmapSelector> widgetUpdater;

    public final InstanceProvider<ControlsProvider> analyticsSink;

    public final InstanceProvider<ResourceProvider> apiProvider;

    public final InstanceProvider<PromoStorage> promoPolicy;

    public final InstanceProvider<ToastPresenter> promoManager;

    public final InstanceProvider<PlayServicesInfoReporter> exportManager;

    public final InstanceProvider<DialogFactory> licenseChecker;

    public final InstanceProvider<ConversionThreadProvider> conversionThreadProvider;

    public final InstanceProvider<PhotoProcessor> wallpaperSetter;

    public final InstanceProvider<PhotoWindowDefinitionProvider> ratingPrompt;

    public final InstanceProvider<ImageLoaderSettings> feedbackPrompt;

    public final InstanceProvider<SessionCallbacks> analyticsTracker;

    public final InstanceProvider<NetworkStatus> sdkProvider;

    public final InstanceProvider<AdManager> filterCatalog;

    public final InstanceProvider<AdConfigSource> renderQueue;

    public final InstanceProvider<PresenterFactory> uiController;

    public final InstanceProvider<SubscriptionState> subscriptionState;

    public final InstanceProvider<LicenseManager> licenseManager;

    public final InstanceProvider<CropScreenController> notificationHelper;

    public final InstanceProvider<SurfaceHolderCallback> licenseStore;

    public final InstanceProvider<FanAdsManager> crashReporter;

    public final InstanceProvider<AnalyticsTracker> adRequester;

    public final InstanceProvider<PhotoDescriptionStore> shareManager;

    /**
     * The fields from here down hold module objects exactly as passed in, not providers.
     */
    public final PhotoTakingDependencies2 clock;

    public final O2_2 threadPool;

    public final Preconditions bitmapCache;

    public final JobQueue imageDecoder;

    public final CropUtilsKt fileStore;

    public final ConfigStore configStore;

    public final O2_2 scheduler;

    public final PhotoTakingScreenHelper networkMonitor;

    public final PromoConfig promoConfig;

    public final Preconditions taskQueue;

    public final DialogModule preferences;

    public final JobQueue jobScheduler;

    /**
     * Builds every provider once; order matters because each DoubleCheck is given providers
     * that must already be assigned.
     */
    public AppComponent(PromoConfig promoConfig, O2_2 httpClientPool, AdsModule filterRegistry, Preconditions executorPool, ConfigStore configStore, PhotoTakingDependencies2 clock, OverlayHelper bufferPool, O2_2 scheduler, MatrixHelper requestCodec, Preconditions taskQueue, O2_2 pipelineHub, OverlayHelper frameBuffer, CropUtilsKt fileStore, OverlayHelper cacheWriter, JobQueue jobScheduler, DeviceDataSource dataSource, O2_2 batchPool, FrameRateLimiter deviceInfo, MediaModule sessionCache, SizeKind resultTracker, DialogModule preferences, PhotoTakingScreenHelper networkMonitor, PhotoTakingDependencies2 clockSource, GeometryHelper syncManager, StatsCollector statsCollector, FrameRateLimiter logSink, StatsCollector attributionCache, JobQueue cacheProvider, OverlayHelper uploadWorker, Preconditions listenerPool, EllipseMath eventQueue) {
        this.configStore = configStore;
        // Parameters do not map to same-named fields here. bitmapCache takes listenerPool (not
        // executorPool), threadPool takes pipelineHub, and imageDecoder takes cacheProvider. Keep
        // these pairings if the parameter list changes.
        this.bitmapCache = listenerPool;
        this.promoConfig = promoConfig;
        this.fileStore = fileStore;
        this.threadPool = pipelineHub;
        this.preferences = preferences;
        this.clock = clock;
        this.networkMonitor = networkMonitor;
        this.imageDecoder = cacheProvider;
        this.scheduler = scheduler;
        this.jobScheduler = jobScheduler;
        this.taskQueue = taskQueue;
        // This is assigned first because most factories below take applicationContext. Kind 0
        // makes CachedSettingsProvider return promoConfig.context from get().
        this.applicationContext = DoubleCheck.of(new CachedSettingsProvider(0, promoConfig));
        // sessionCache together with the already assigned applicationContext, keyed 9; the same
        // KeyedProvider class is reused for sdkProvider (10) and licenseManager (11), differing
        // only in module and number.
        this.sessionProvider = DoubleCheck.of(new KeyedProvider(sessionCache, 9, applicationContext));
        // With any kind other than 0, CachedSettingsProvider.get() returns a new LoggerImpl. It
        // only touches httpClientPool through getClass(), so httpClientPool must be non-null; the
        // builder's default guarantees that.
        this.dbProvider = DoubleCheck.of(new CachedSettingsProvider(2, httpClientPool));
        // This needs dbProvider to be assigned already. Kind 2 here contrasts with kind 3 for
        // conversionThreadProvider, which uses the same SwitchingProvider class.
        this.networkProvider = DoubleCheck.of(new SwitchingProvider(sessionCache, dbProvider, 2));
        // apiProvider is built from three providers assigned just above, so it cannot move
        // earlier. Many later factories take it.
        this.apiProvider = DoubleCheck.of(new In(sessionCache, dbProvider, applicationContext, networkProvider));
        this.sdkProvider = DoubleCheck.of(new KeyedProvider(dataSource, 10, applicationContext));
        // The builder's v, w and x are set before wrapping, since the DoubleCheck uses them on
        // first get().
        x4_2 ixlaNorPurchaseRepositoryBuilder = new x4_2();
        ixlaNorPurchaseRepositoryBuilder.v = dataSource;
        ixlaNorPurchaseRepositoryBuilder.w = applicationContext;
        ixlaNorPurchaseRepositoryBuilder.x = apiProvider;
        this.adStorage = DoubleCheck.of(ixlaNorPurchaseRepositoryBuilder);
        // MultiHolder is also used for shareManager, with logSink, 0 and dbProvider. The module,
        // the number and the provider passed in are what tell the two apart.
        this.imageLoader = DoubleCheck.of(new MultiHolder(dataSource, 9, applicationContext));
        // Built before every factory that takes an AnalyticsTracker: analyticsTracker,
        // configFetcherHolder, renderQueue, filterCatalog, exportManager, subscriptionState,
        // promoPolicy and uiController.
        this.adRequester = DoubleCheck.of(new AnalyticsTrackerProvider(batchPool, applicationContext, sessionProvider, imageLoader));
        this.analyticsTracker = DoubleCheck.of(new AdsServiceProvider(filterRegistry, applicationContext, adStorage, sessionProvider, apiProvider, imageLoader, adRequester));
        this.crashReporter = DoubleCheck.of(new CrashReporterProvider(filterRegistry));
        // This provider is kept only as a local. Its single consumer is renderQueue on the next
        // line.
        InstanceProvider configFetcherHolder = DoubleCheck.of(new ConfigSnapshotFactory(uploadWorker, sdkProvider, dbProvider, adRequester));
        this.renderQueue = DoubleCheck.of(new AdConfigParserFactory(uploadWorker, sessionProvider, applicationContext, imageLoader, configFetcherHolder, sdkProvider, adRequester, dbProvider, networkProvider));
        // Reads this.analyticsTracker and this.crashReporter, so both must be assigned before this
        // line.
        this.filterCatalog = DoubleCheck.of(new AdsComponentFactory(filterRegistry, sdkProvider, this.analyticsTracker, this.crashReporter, renderQueue, adRequester));
        this.exportManager = DoubleCheck.of(new ExportManagerProvider(resultTracker, applicationContext, sessionProvider, adRequester));
        this.shareManager = DoubleCheck.of(new MultiHolder(logSink, 0, dbProvider));
        this.billingClient = DoubleCheck.of(new Y2_2(sessionCache, dbProvider));
        // This is a local provider whose only consumer is purchaseRepo.
        InstanceProvider foregroundActivitySourceHolder = DoubleCheck.of(new ForegroundSourceProvider(clockSource));
        this.purchaseRepo = DoubleCheck.of(new SizeChooserProvider(networkMonitor, dbProvider, adStorage, foregroundActivitySourceHolder));
        // Takes ten providers, including shareManager, billingClient and purchaseRepo, all
        // assigned just above.
        this.editorSession = DoubleCheck.of(new PhotoGalleryManagerProvider(logSink, dbProvider, applicationContext, shareManager, networkProvider, sessionProvider, billingClient, adStorage, apiProvider, purchaseRepo));
        this.licenseChecker = DoubleCheck.of(new MessagePresenterProvider(preferences));
        this.promoManager = DoubleCheck.of(new ToastPresenterProvider(preferences, applicationContext, apiProvider));
        this.subscriptionState = DoubleCheck.of(new SubscriptionStateProvider(eventQueue, applicationContext, adRequester));
        this.licenseManager = DoubleCheck.of(new KeyedProvider(dataSource, 11, applicationContext));
        // PromoStateProvider takes its providers in a fixed order: adStorage, renderQueue,
        // adRequester, networkProvider, sessionProvider, apiProvider. Swapping two would not
        // compile unless their types match. promoPolicy must be assigned before uiController and
        // adsConsent, which take it.
        this.promoPolicy = DoubleCheck.of(new PromoStateProvider(promoConfig, adStorage, renderQueue, adRequester, networkProvider, sessionProvider, apiProvider));
        this.uiController = DoubleCheck.of(new PresenterFactoryProvider(configStore, adStorage, editorSession, promoPolicy, networkProvider, adRequester));
        // Fully qualified because inject.InstanceProvider is imported under the same simple name.
        // The three uses of this class (notificationHelper, languageSettings, analyticsSink)
        // differ only in module and the trailing 0, 2 or 1.
        this.notificationHelper = DoubleCheck.of(new app.crop.screen.InstanceProvider(cacheWriter, apiProvider, adStorage, 0));
        this.shortcutRegistry = DoubleCheck.of(new uH(statsCollector, dbProvider, adStorage));
        this.widgetUpdater = DoubleCheck.of(new WorkTagDao(deviceInfo, apiProvider));
        // Needs widgetUpdater from the line above and purchaseRepo.
        this.wallpaperSetter = DoubleCheck.of(new PhotoProcessorProvider(attributionCache, dbProvider, purchaseRepo, widgetUpdater));
        this.languageSettings = DoubleCheck.of(new app.crop.screen.InstanceProvider(frameBuffer, apiProvider, adStorage, 2));
        // ratingPrompt and feedbackPrompt are both built over the same executorPool module.
        this.ratingPrompt = DoubleCheck.of(new DefinitionLoader(executorPool));
        this.feedbackPrompt = DoubleCheck.of(new AppCache(2, executorPool));
        this.analyticsSink = DoubleCheck.of(new app.crop.screen.InstanceProvider(bufferPool, apiProvider, adStorage, 1));
        this.conversionThreadProvider = DoubleCheck.of(new SwitchingProvider(syncManager, dbProvider, 3));
        this.licenseStore = DoubleCheck.of(new SurfaceCallbackProvider(preferences));
        this.adsConsent = DoubleCheck.of(new EditorPanelFactoryProvider(requestCodec, apiProvider, adStorage, promoPolicy));
    }

    /**
     * Hands the upgrade receiver its settings and notification helper.
     */
    public void inject(UpgradeBroadcastReceiver receiver) {
        // Settings come from the graph's sessionProvider. The notification helper is constructed
        // fresh on each injection, not taken from the graph.
        receiver.settings = sessionProvider.get();
        receiver.notificationHelper = new NotificationHelper();
    }
}

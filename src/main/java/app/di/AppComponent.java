package app.di;

import android.content.Context;

import admanager.AdManager;
import admanager.AdManagerProvider;
import admanager.FilterRegistry;
import admanager.SessionCallbacksProvider;

import analytics.AnalyticsTracker;
import analytics.AnalyticsTrackerProvider;

import app.ads.overlay.CrashReporterProvider;
import app.ads.overlay.FrameRateLimiter;
import app.ads.overlay.OverlayHelper;
import app.camera.SizeChooser;
import app.camera.state.PhotoTakingDependencies2;
import app.camera.ui.ControlsProvider;
import app.crop.screen.CropScreenController;
import app.crop.screen.InstanceProvider;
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

import config.ConfigFetcherProvider;
import config.RemoteConfigProvider;
import config.RemoteConfigProviderFactory;

import configuration.ConfigStore;

import conversion.ConversionThreadProvider;

import crash.CrashReporter;

import definitions.ImageLoaderSettings;
import definitions.PhotoWindowDefinitionProvider;

import exporter.ExportManager;
import exporter.ExportManagerProvider;

import factory.SwitchingProvider;

import geometry.EllipseMath;
import geometry.GeometryHelper;

import inject.Provider;

import jobs.JobQueue;

import loaders.DefinitionLoader;

import logging.Logger;

import main.PresenterFactoryProvider;

import matrix.MatrixHelper;

import messaging.MessagePresenterProvider;

import metadata.PhotoMetadataProvider;

import phototaking.PhotoTakingScreenHelper;

import presenter.PresenterFactory;

import providers.KeyedProvider;

import shortcuts.ShortcutRegistry;

import singleton.CachedProvider;

import sizing.SizeChooserProvider;

import stats.StatsCollector;

import subscription.SubscriptionState;

import surface.SurfaceCallbackProvider;

import ui.dialog.DialogFactory;
import ui.dialog.MessagePresenter;
import ui.dialog.SurfaceHolderCallback;
import ui.dialog.ToastPresenter;

import wallpaper.WallpaperSetter;

/**
 * Contains all the objects contained in the application.
 */
public final class AppComponent {

    public final Provider<FileOperations> networkProvider;

    public final Provider<Logger> dbProvider;

    public final Provider<PreferenceStore> sessionProvider;

    public final Provider<PhotoGalleryManager> editorSession;

    public final Provider<ShortcutRegistry> shortcutRegistry;

    public final Provider<Context> applicationContext;

    public final Provider<LocationProvider> imageLoader;

    public final Provider<PanelFactory> adsConsent;

    public final Provider<DeviceInfo> adStorage;

    public final Provider<PhotoMetadataProvider> languageSettings;

    public final Provider<EntryIndex> billingClient;

    public final Provider<SizeChooser> purchaseRepo;

    public final Provider<BitmapSelector> widgetUpdater;

    public final Provider<ControlsProvider> analyticsSink;

    public final Provider<ResourceProvider> apiProvider;

    public final Provider<PromoStorage> promoPolicy;

    public final Provider<ToastPresenter> promoManager;

    public final Provider<ExportManager> exportManager;

    public final Provider<MessagePresenter> licenseChecker;

    public final Provider<ConversionThreadProvider> conversionThreadProvider;

    public final Provider<WallpaperSetter> wallpaperSetter;

    public final Provider<PhotoWindowDefinitionProvider> ratingPrompt;

    public final Provider<ImageLoaderSettings> feedbackPrompt;

    public final Provider<SessionCallbacks> analyticsTracker;

    public final Provider<NetworkStatus> sdkProvider;

    public final Provider<AdManager> filterCatalog;

    public final Provider<RemoteConfigProvider> renderQueue;

    public final Provider<PresenterFactory> uiController;

    public final Provider<SubscriptionState> subscriptionState;

    public final Provider<CropScreenController> notificationHelper;

    public final Provider<SurfaceHolderCallback> licenseStore;

    public final Provider<CrashReporter> crashReporter;

    public final Provider<AnalyticsTracker> adRequester;

    public final Provider<PhotoDescriptionStore> shareManager;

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

    public final DialogFactory preferences;

    public final JobQueue jobScheduler;

    /**
     * Builds every provider once; order matters because each CachedProvider is given providers
     * that must already be assigned.
     */
    public AppComponent(PromoConfig promoConfig, O2_2 httpClientPool, FilterRegistry filterRegistry, Preconditions executorPool, ConfigStore configStore, PhotoTakingDependencies2 clock, OverlayHelper bufferPool, O2_2 scheduler, MatrixHelper requestCodec, Preconditions taskQueue, O2_2 pipelineHub, OverlayHelper frameBuffer, CropUtilsKt fileStore, OverlayHelper cacheWriter, JobQueue jobScheduler, DeviceDataSource dataSource, O2_2 batchPool, FrameRateLimiter deviceInfo, MediaModule sessionCache, SizeKind resultTracker, DialogFactory preferences, PhotoTakingScreenHelper networkMonitor, PhotoTakingDependencies2 clockSource, GeometryHelper syncManager, StatsCollector statsCollector, FrameRateLimiter logSink, StatsCollector attributionCache, JobQueue cacheProvider, OverlayHelper uploadWorker, Preconditions listenerPool, EllipseMath eventQueue) {
        this.configStore = configStore;
        // Fields are not renamed to match; listenerPool is kept as bitmapCache, pipelineHub as
        // threadPool and cacheProvider as imageDecoder.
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
        // The context provider comes first because nearly every later provider depends on it.
        this.applicationContext = CachedProvider.of(new CachedSettingsProvider(0, promoConfig));
        this.sessionProvider = CachedProvider.of(new KeyedProvider(sessionCache, 9, applicationContext));
        // Kind 2 falls into the default branch of CachedSettingsProvider, so this supplies a
        // LoggerImpl.
        this.dbProvider = CachedProvider.of(new CachedSettingsProvider(2, httpClientPool));
        this.networkProvider = CachedProvider.of(new SwitchingProvider(sessionCache, dbProvider, 2));
        this.apiProvider = CachedProvider.of(new In(sessionCache, dbProvider, applicationContext, networkProvider));
        this.sdkProvider = CachedProvider.of(new KeyedProvider(dataSource, 10, applicationContext));
        // The builder's v, w and x are set before wrapping, since the cached provider uses them on
        // first get().
        x4_2 ixlaNorPurchaseRepositoryBuilder = new x4_2();
        ixlaNorPurchaseRepositoryBuilder.v = dataSource;
        ixlaNorPurchaseRepositoryBuilder.w = applicationContext;
        ixlaNorPurchaseRepositoryBuilder.x = apiProvider;
        this.adStorage = CachedProvider.of(ixlaNorPurchaseRepositoryBuilder);
        this.imageLoader = CachedProvider.of(new MultiHolder(dataSource, 9, applicationContext));
        this.adRequester = CachedProvider.of(new AnalyticsTrackerProvider(batchPool, applicationContext, sessionProvider, imageLoader));
        this.analyticsTracker = CachedProvider.of(new SessionCallbacksProvider(filterRegistry, applicationContext, adStorage, sessionProvider, apiProvider, imageLoader, adRequester));
        this.crashReporter = CachedProvider.of(new CrashReporterProvider(filterRegistry));
        // Kept local and handed on only to the remote config provider below; it is not exposed as
        // a field.
        Provider configFetcherHolder = CachedProvider.of(new ConfigFetcherProvider(uploadWorker, sdkProvider, dbProvider, adRequester));
        this.renderQueue = CachedProvider.of(new RemoteConfigProviderFactory(uploadWorker, sessionProvider, applicationContext, imageLoader, configFetcherHolder, sdkProvider, adRequester, dbProvider, networkProvider));
        // Reads this.analyticsTracker and this.crashReporter, so both must be assigned above this
        // line.
        this.filterCatalog = CachedProvider.of(new AdManagerProvider(filterRegistry, sdkProvider, this.analyticsTracker, this.crashReporter, renderQueue, adRequester));
        this.exportManager = CachedProvider.of(new ExportManagerProvider(resultTracker, sessionProvider, adRequester));
        // MultiHolder is reused with kind 0 here and kind 9 for imageLoader; the integer picks
        // what it builds.
        this.shareManager = CachedProvider.of(new MultiHolder(logSink, 0, dbProvider));
        this.billingClient = CachedProvider.of(new Y2_2(sessionCache, dbProvider));
        Provider foregroundActivitySourceHolder = CachedProvider.of(new ForegroundSourceProvider(clockSource));
        this.purchaseRepo = CachedProvider.of(new SizeChooserProvider(networkMonitor, dbProvider, adStorage, foregroundActivitySourceHolder));
        this.editorSession = CachedProvider.of(new PhotoGalleryManagerProvider(logSink, dbProvider, applicationContext, shareManager, networkProvider, sessionProvider, billingClient, adStorage, apiProvider, purchaseRepo));
        this.licenseChecker = CachedProvider.of(new MessagePresenterProvider(preferences));
        this.promoManager = CachedProvider.of(new ToastPresenterProvider(preferences, applicationContext, apiProvider));
        this.subscriptionState = CachedProvider.of(new SubscriptionStateProvider(eventQueue, applicationContext, adRequester));
        // Needs renderQueue, adStorage and the others assigned first, and is itself needed by
        // uiController and adsConsent below.
        this.promoPolicy = CachedProvider.of(new PromoStateProvider(promoConfig, adStorage, renderQueue, adRequester, networkProvider, sessionProvider, apiProvider));
        this.uiController = CachedProvider.of(new PresenterFactoryProvider(configStore, adStorage, editorSession, promoPolicy, networkProvider, adRequester));
        // The same InstanceProvider class backs three fields, chosen by the trailing 0, 1 or 2
        // together with a different holder.
        this.notificationHelper = CachedProvider.of(new InstanceProvider(cacheWriter, apiProvider, adStorage, 0));
        this.shortcutRegistry = CachedProvider.of(new uH(statsCollector, dbProvider, adStorage));
        this.widgetUpdater = CachedProvider.of(new WorkTagDao(deviceInfo, apiProvider));
        this.wallpaperSetter = CachedProvider.of(new PhotoProcessorProvider(attributionCache, dbProvider, purchaseRepo, widgetUpdater));
        this.languageSettings = CachedProvider.of(new InstanceProvider(frameBuffer, apiProvider, adStorage, 1));
        this.ratingPrompt = CachedProvider.of(new DefinitionLoader(executorPool));
        this.feedbackPrompt = CachedProvider.of(new AppCache(2, executorPool));
        this.analyticsSink = CachedProvider.of(new InstanceProvider(bufferPool, apiProvider, adStorage, 2));
        // SwitchingProvider kind 3 here and kind 2 for networkProvider give different products.
        this.conversionThreadProvider = CachedProvider.of(new SwitchingProvider(syncManager, dbProvider, 3));
        this.licenseStore = CachedProvider.of(new SurfaceCallbackProvider(preferences));
        this.adsConsent = CachedProvider.of(new EditorPanelFactoryProvider(requestCodec, apiProvider, adStorage, promoPolicy));
    }

}

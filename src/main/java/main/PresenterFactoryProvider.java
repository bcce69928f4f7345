package main;

import analytics.AnalyticsTracker;
import app.device.DeviceInfo;
import app.media.FileOperations;
import app.ixlanor.image.PhotoGalleryManager;
import app.promo.PromoStorage;
import di.PresenterModule;

/**
 * Resolves every dependency provider on each get, so each call yields a new PresenterFactory.
 */
public final class PresenterFactoryProvider implements m5.a_2 {

  public final PresenterModule module;

  public final m5.a_2<DeviceInfo> deviceInfoProvider;

  public final m5.a_2<PhotoGalleryManager> photoGalleryManagerProvider;

  public final m5.a_2<PromoStorage> promoStorageProvider;

  public final m5.a_2<FileOperations> fileOperationsProvider;

  public final m5.a_2<AnalyticsTracker> analyticsTrackerProvider;

  public PresenterFactoryProvider(PresenterModule module,
                           m5.a_2<DeviceInfo> deviceInfoProvider,
                           m5.a_2<PhotoGalleryManager> photoGalleryManagerProvider,
                           m5.a_2<PromoStorage> promoStorageProvider,
                           m5.a_2<FileOperations> fileOperationsProvider,
                           m5.a_2<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.deviceInfoProvider = deviceInfoProvider;
    this.photoGalleryManagerProvider = photoGalleryManagerProvider;
    this.promoStorageProvider = promoStorageProvider;
    this.fileOperationsProvider = fileOperationsProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }


  @Override
  public Object get() {
    // Dependencies are fetched in the order of the factory constructor. Whether an instance is
    // shared or fresh depends on each provider's own scoping.
    final DeviceInfo deviceInfo = this.deviceInfoProvider.get();
    final PhotoGalleryManager photoGalleryManager = this.photoGalleryManagerProvider.get();
    final PromoStorage promoStorage = this.promoStorageProvider.get();
    final FileOperations fileOperations = this.fileOperationsProvider.get();
    final AnalyticsTracker analyticsTracker = this.analyticsTrackerProvider.get();

    // The module field is stored but not used when the factory is built.
    return new PresenterFactory(deviceInfo, photoGalleryManager, promoStorage, fileOperations, analyticsTracker);
  }
}

/*
 * Builds a PresenterFactory from five injected providers each time it is asked. Every get() call
 * pulls one value from each provider in a fixed order and passes them to a new factory, so whether
 * those values are shared depends on the providers themselves. The raw Provider type makes get()
 * return Object, so callers must cast to PresenterFactory.
 */
package main;

import analytics.AnalyticsTracker;
import app.device.DeviceInfo;
import app.media.FileOperations;
import app.ixlanor.image.PhotoGalleryManager;
import app.promo.PromoStorage;
import configuration.ConfigStore;

import javax.inject.Provider;

public final class PresenterFactoryProvider implements Provider {

  public final ConfigStore module;

  public final Provider<DeviceInfo> deviceInfoProvider;

  public final Provider<PhotoGalleryManager> photoGalleryManagerProvider;

  public final Provider<PromoStorage> promoStorageProvider;

  public final Provider<FileOperations> fileOperationsProvider;

  public final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * No argument is checked for null; a missing provider fails only when get() runs.
   */
  public PresenterFactoryProvider(ConfigStore module,
                           Provider<DeviceInfo> deviceInfoProvider,
                           Provider<PhotoGalleryManager> photoGalleryManagerProvider,
                           Provider<PromoStorage> promoStorageProvider,
                           Provider<FileOperations> fileOperationsProvider,
                           Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.deviceInfoProvider = deviceInfoProvider;
    this.photoGalleryManagerProvider = photoGalleryManagerProvider;
    this.promoStorageProvider = promoStorageProvider;
    this.fileOperationsProvider = fileOperationsProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }


  @Override
  public Object get() {
    // Each get() reads all five providers again, so a new PresenterFactory is returned on every
    // call.
    final DeviceInfo deviceInfo = this.deviceInfoProvider.get();
    final PhotoGalleryManager photoGalleryManager = this.photoGalleryManagerProvider.get();
    final PromoStorage promoStorage = this.promoStorageProvider.get();
    final FileOperations fileOperations = this.fileOperationsProvider.get();
    final AnalyticsTracker analyticsTracker = this.analyticsTrackerProvider.get();

    return new PresenterFactory(deviceInfo, photoGalleryManager, promoStorage, fileOperations, analyticsTracker);
  }
}

package main;

import analytics.AnalyticsTracker;
import app.device.DeviceInfo;
import app.media.FileOperations;
import app.ixlanor.image.PhotoGalleryManager;
import app.promo.PromoStorage;
import gallery.GalleryComponentFactory;
import gallery.GalleryPresenterFactory;

/**
 * Binds the gallery dependencies once, so each controller gets its own GalleryPresenterFactory
 * with shared services.
 */
public final class PresenterFactory implements GalleryComponentFactory {

  // Provides access to device information.
  public final DeviceInfo deviceInfo;

  // Manages photo gallery.
  public final PhotoGalleryManager photoGalleryManager;

  // Provides promo images.
  public final PromoStorage promoStorage;

  // Provides access to file operations.
  public final FileOperations fileOperations;

  // Performs analytics tracking.
  public final AnalyticsTracker analyticsTracker;

  /**
   * Creates {@link PresenterFactory}.
   * @param deviceInfo Provides access to device information.
   * @param photoGalleryManager Manages photo gallery.
   * @param promoStorage Provides promo images.
   * @param fileOperations Provides access to file operations.
   * @param analyticsTracker Performs analytics tracking.
   */
  public PresenterFactory(DeviceInfo deviceInfo, PhotoGalleryManager photoGalleryManager,
                   PromoStorage promoStorage, FileOperations fileOperations,
                   AnalyticsTracker analyticsTracker) {
    this.deviceInfo = deviceInfo;
    this.photoGalleryManager = photoGalleryManager;
    this.promoStorage = promoStorage;
    this.fileOperations = fileOperations;
    this.analyticsTracker = analyticsTracker;
  }

  @Override
  public GalleryPresenterFactory create(PhotoEditController controller) {
    // A new factory is returned on every call. Nothing is cached per controller.
    return new GalleryPresenterFactory(deviceInfo, photoGalleryManager, controller, promoStorage, fileOperations,
            analyticsTracker);
  }
}

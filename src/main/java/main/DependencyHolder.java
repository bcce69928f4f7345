package main;

import com.google.android.gms.internal.measurement.Y2_2;

import app.ads2.AdManager;
import analytics.AnalyticsTracker;
import app.device.DeviceInfo;
import app.media.ResourceProvider;
import app.ixlanor.image.PhotoGalleryManager;
import config.AdConfigSource;
import license.LicenseManager;
import logging.Logger;
import playservices.PlayServicesInfoReporter;
import ui.dialog.DialogFactory;
import ui.dialog.ToastPresenter;

/**
 * Holds all of the dependencies required by {@link MainPresenter}.
 */
public final class DependencyHolder {
  /**
   * A plain holder of the presenter's dependencies.
   */
  public final AdManager adManager;
  public final Logger logger;
  public final ResourceProvider dataProvider;
  public final LicenseManager licenseManager;
  public final DeviceInfo deviceInfo;
  public final PhotoGalleryManager photoGalleryManager;
  public final DialogFactory alertManager;
  public final ToastPresenter toastPresenter;
  public final AnalyticsTracker analyticsTracker;
  public final AdConfigSource configurationProvider;
  public final Y2_2 playServicesApi;
  public final PlayServicesInfoReporter playServicesInfoReporter;

  /**
   * Creates {@link DependencyHolder}.
   * @param logger                   Logging interface.
   * @param adManager                Object that manages advertisements.
   * @param dataProvider             Provides access to resources and their contents.
   * @param licenseManager           Manages licensing information.
   * @param deviceInfo               Provides access to device information.
   * @param photoGalleryManager      Manages photo gallery.
   * @param alertManager             Manages, shows and destroys alert.
   * @param toastPresenter           Shows and destroys toasts.
   * @param analyticsTracker         Performs analytics tracking.
   * @param configurationProvider    Provides access to various configurations.
   * @param playServicesApi          Play services API.
   * @param playServicesInfoReporter Reports basic information about Google Play services.
   */
  public DependencyHolder(Logger logger, AdManager adManager, ResourceProvider dataProvider, LicenseManager licenseManager,
                   DeviceInfo deviceInfo, PhotoGalleryManager photoGalleryManager, DialogFactory alertManager,
                   ToastPresenter toastPresenter, AnalyticsTracker analyticsTracker,
                   AdConfigSource configurationProvider, Y2_2 playServicesApi,
                   PlayServicesInfoReporter playServicesInfoReporter) {
    // No argument is checked for null here. MainPresenter's constructor rejects a null
    // dataProvider, licenseManager, photoGalleryManager, alertManager, configurationProvider or
    // playServicesInfoReporter. It does not check playServicesApi.
    this.logger = logger;
    this.adManager = adManager;
    this.dataProvider = dataProvider;
    this.licenseManager = licenseManager;
    this.deviceInfo = deviceInfo;
    this.photoGalleryManager = photoGalleryManager;
    this.alertManager = alertManager;
    this.toastPresenter = toastPresenter;
    this.analyticsTracker = analyticsTracker;
    this.configurationProvider = configurationProvider;
    this.playServicesApi = playServicesApi;
    this.playServicesInfoReporter = playServicesInfoReporter;
  }
}

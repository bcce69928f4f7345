package photoedit;

import app.ads2.AdManager;
import analytics.AnalyticsTracker;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.device.DeviceInfo;
import app.ixlanor.image.PhotoGalleryManager;
import logging.Logger;
import definitions.ImageLoaderSettings;
import definitions.PhotoWindowDefinitionProvider;
import orientation.OrientationManager;
import metadata.PhotoMetadataProvider;

import ui.dialog.DialogFactory;
import ui.dialog.ToastPresenter;
import ui.dialog.TouchGestureManager;

/**
 * Components required to create an instance of the {@link PhotoEditPresenter} object.
 */
public final class PhotoEditComponents {

    /**
     * Logger.
     */
    public final Logger logger;

    /**
     * Ad manager.
     */
    public final AdManager adManager;

    /**
     * Object used to build the scene.
     */
    public final PhotoMetadataProvider sceneBuilder;

    /**
     * Touch gesture manager.
     */
    public final TouchGestureManager touchGestureManager;

    /**
     * Render settings for the scene view.
     */
    public final OrientationManager renderSettings;

    /**
     * Information about the device.
     */
    public final DeviceInfo deviceInfo;

    /**
     * Toast presenter.
     */
    public final ToastPresenter toastPresenter;

    /**
     * Photo gallery manager.
     */
    public final PhotoGalleryManager photoGalleryManager;

    /**
     * Data provider.
     */
    public final ResourceProvider dataProvider;

    /**
     * Dialog manager used to display all alert dialogs.
     */
    public final DialogFactory alertManager;

    /**
     * Provides photo window definitions for the photo displayed on the screen.
     */
    public final PhotoWindowDefinitionProvider ixlaNorDefinitionProvider;

    /**
     * Used to describe the windowed photo that is saved to the gallery.
     */
    public final ImageLoaderSettings windowedPhotoDescriptionProvider;

    /**
     * Analytics tracker.
     */
    public final AnalyticsTracker analyticsTracker;

    /**
     * Provides application shared preferences.
     */
    public final PreferenceStore applicationSharedPreferencesProvider;

    /**
     * Creates a new instance of this class with the specified properties.
     *
     * @param logger                        Logger.
     * @param adManager                     Ad manager.
     * @param sceneBuilder                  Scene builder.
     * @param globalEventLouder             Touch gesture manager.
     * @param magnetDistanceManager         Render settings for the scene view.
     * @param deviceInfo                    Device information.
     * @param toastManager                  Toast presenter.
     * @param photoGalleryManager           Photo gallery manager.
     * @param dataProvider                  Data provider.
     * @param alertManager                  Alert manager.
     * @param ixlaNorDefinitionProvider Provides photo window definitions for the photo displayed on the screen.
     * @param windowedPhotoDescriptionProvider Used to describe the windowed photo that is saved to the gallery.
     * @param cloudAnalyticsTracker         Analytics tracker.
     * @param applicationSharedPreferencesProvider Provides application shared preferences.
     */
    public PhotoEditComponents(final Logger logger,
                               final AdManager adManager,
                               final PhotoMetadataProvider sceneBuilder,
                               final TouchGestureManager globalEventLouder,
                               final OrientationManager magnetDistanceManager,
                               final DeviceInfo deviceInfo,
                               final ToastPresenter toastManager,
                               final PhotoGalleryManager photoGalleryManager,
                               final ResourceProvider dataProvider,
                               final DialogFactory alertManager,
                               final PhotoWindowDefinitionProvider ixlaNorDefinitionProvider,
                               final ImageLoaderSettings windowedPhotoDescriptionProvider,
                               final AnalyticsTracker cloudAnalyticsTracker,
                               final PreferenceStore applicationSharedPreferencesProvider) {
        // Fields are stored without null checks. The presenter constructor validates the ones it
        // requires.
        this.logger = logger;
        this.adManager = adManager;
        this.sceneBuilder = sceneBuilder;
        // The touch gesture manager and render settings arrive under differently named parameters,
        // but they map to the touchGestureManager and renderSettings fields.
        this.touchGestureManager = globalEventLouder;
        this.renderSettings = magnetDistanceManager;
        this.deviceInfo = deviceInfo;
        this.toastPresenter = toastManager;
        this.photoGalleryManager = photoGalleryManager;
        this.dataProvider = dataProvider;
        this.alertManager = alertManager;
        this.ixlaNorDefinitionProvider = ixlaNorDefinitionProvider;
        this.windowedPhotoDescriptionProvider = windowedPhotoDescriptionProvider;
        // The analytics tracker is passed through unchanged for the presenter's superclass.
        this.analyticsTracker = cloudAnalyticsTracker;
        this.applicationSharedPreferencesProvider = applicationSharedPreferencesProvider;
    }
}

/*
 * Holds, in public final fields, the fifteen collaborators of the photo-taking screen as one
 * object. The constructor takes them in the same order as PhotoTakingPresenter's constructor after
 * its view argument, so each field lines up with one presenter parameter. Nothing is validated
 * here; null checks for six of these values happen only when the presenter receives them.
 */
package app.camera.state;

import com.google.android.gms.internal.ads.Tv;

import app.ads2.AdManager;
import analytics.AnalyticsTracker;
import app.ads.overlay.FrameRateLimiter;
import app.camera.ui.ControlsProvider;
import app.device.DeviceInfo;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.ixlanor.image.PhotoGalleryManager;
import logging.Logger;
import shortcuts.ShortcutRegistry;
import ui.dialog.DialogFactory;
import ui.dialog.TouchGestureManager;
import ui.dialog.ToastPresenter;
import definitions.ImageLoaderSettings;

public final class PhotoTakingComponents {

    public final ControlsProvider sceneBuilder;

    public final PhotoGalleryManager photoGalleryManager;

    public final ImageLoaderSettings windowedPhotoDescriptionProvider;

    public final DialogFactory alertManager;

    public final ResourceProvider dataProvider;

    public final ToastPresenter toastManager;

    public final PreferenceStore applicationSharedPreferencesProvider;

    public final Logger logger;

    public final AdManager cameraSession;

    public final TouchGestureManager featureProvider;

    public final DeviceInfo deviceInfoProvider;

    public final FrameRateLimiter settingsProvider;

    public final AnalyticsTracker photoCropManager;

    public final ShortcutRegistry orientationSensorProvider;

    public final Tv cameraComponents;

    /**
     * Only assigns fields: a null argument is stored as is and surfaces only when a reader
     * dereferences it, and each field holds the same reference that was passed in.
     */
    public PhotoTakingComponents(final Logger logger,
            final AdManager cameraSession,
            final ControlsProvider sceneBuilder,
            final Tv cameraComponents,
            final PhotoGalleryManager photoGalleryManager,
            final ImageLoaderSettings windowedPhotoDescriptionProvider,
            final TouchGestureManager featureProvider,
            final ShortcutRegistry orientationSensorProvider,
            final DeviceInfo deviceInfoProvider,
            final ToastPresenter toastManager,
            final FrameRateLimiter settingsProvider,
            final DialogFactory alertManager,
            final ResourceProvider dataProvider,
            final AnalyticsTracker photoCropManager,
            final PreferenceStore applicationSharedPreferencesProvider) {
        this.logger = logger;
        this.cameraSession = cameraSession;
        this.sceneBuilder = sceneBuilder;
        this.cameraComponents = cameraComponents;
        this.photoGalleryManager = photoGalleryManager;
        this.windowedPhotoDescriptionProvider = windowedPhotoDescriptionProvider;
        this.featureProvider = featureProvider;
        this.orientationSensorProvider = orientationSensorProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.toastManager = toastManager;
        this.settingsProvider = settingsProvider;
        this.alertManager = alertManager;
        this.dataProvider = dataProvider;
        this.photoCropManager = photoCropManager;
        this.applicationSharedPreferencesProvider = applicationSharedPreferencesProvider;
    }

}

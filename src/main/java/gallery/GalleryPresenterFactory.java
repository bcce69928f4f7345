package gallery;

import app.device.DeviceInfo;
import app.gallery.GalleryPresenter;
import app.media.FileOperations;
import app.ixlanor.image.PhotoGalleryManager;
import app.promo.PromoStorage;

import main.PhotoEditController;

import analytics.AnalyticsTracker;

/**
 * Holds the dependencies used by the gallery of images which can be displayed in the photo window.
 *
 */
public final class GalleryPresenterFactory implements GalleryPresenter {

    /**
     * A {@link DeviceInfo} used to obtain information about the current device. Not null.
     */
    public final DeviceInfo deviceInfoProvider;

    /**
     * A {@link PhotoGalleryManager} which takes care of managing the gallery of images which can be displayed in the
     * photo window. Not null.
     */
    public final PhotoGalleryManager photoGalleryManager;

    /**
     * A {@link PhotoEditController} used to control the photo window activity the fragment is embedded in.
     */
    public final PhotoEditController ixlaNorController;

    /**
     * A {@link PromoStorage} used to manage promo displays.
     */
    public final PromoStorage promoManager;

    /**
     * A {@link FileOperations} instance. Not null.
     */
    public final FileOperations fileManager;

    /**
     * A {@link AnalyticsTracker} used to track events.
     */
    public final AnalyticsTracker analyticsTracker;

    /**
     * Rejects any null dependency with an IllegalArgumentException naming it, before any field is
     * assigned.
     */
    public GalleryPresenterFactory(final DeviceInfo deviceInfoProvider,
                                   final PhotoGalleryManager photoGalleryManager,
                                   final PhotoEditController ixlaNorController,
                                   final PromoStorage promoManager,
                                   final FileOperations fileManager,
                                   final AnalyticsTracker analyticsTracker) {
        if (deviceInfoProvider == null) {
            throw new IllegalArgumentException("deviceInfoProvider");
        }

        if (photoGalleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager");
        }

        if (ixlaNorController == null) {
            throw new IllegalArgumentException("ixlaNorActivityController");
        }

        if (promoManager == null) {
            throw new IllegalArgumentException("promoManager");
        }

        if (fileManager == null) {
            throw new IllegalArgumentException("fileManager");
        }

        if (analyticsTracker == null) {
            throw new IllegalArgumentException("analyticsTracker");
        }

        this.deviceInfoProvider = deviceInfoProvider;
        this.photoGalleryManager = photoGalleryManager;
        this.ixlaNorController = ixlaNorController;
        this.promoManager = promoManager;
        this.fileManager = fileManager;
        this.analyticsTracker = analyticsTracker;
    }
}

/*
 * Bundles fifteen collaborators into one immutable holder so they can be passed around as a single
 * argument. Each public final field is assigned once in the constructor and never changes
 * afterwards. No logic runs here and nothing is validated, so any argument, including null, is
 * stored as given, and readers must handle that themselves.
 */
package app.photoview.controller;

import com.google.android.gms.internal.measurement.Y2_2;

import app.ads2.AdManager;
import analytics.AnalyticsTracker;
import app.device.DeviceInfo;
import app.editor.panel.PanelFactory;
import app.media.EntryIndex;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.ixlanor.image.PhotoGalleryManager;
import app.promo.PromoStorage;
import definitions.PhotoWindowDefinitionProvider;
import logging.Logger;
import ui.dialog.DialogFactory;
import ui.dialog.ToastPresenter;

public final class GifDialogDependencies {
    public final Logger logger;
    public final AdManager storage;
    public final PanelFactory fileChecker;
    public final PhotoGalleryManager cameraManager;
    public final ResourceProvider dataProvider;
    public final DeviceInfo deviceInfo;
    public final ToastPresenter toastManager;
    public final PhotoWindowDefinitionProvider galleryManager;
    public final GifExportDialog gifDialog;
    public final EntryIndex fileManager;
    public final DialogFactory settings;
    public final AnalyticsTracker analytics;
    public final PreferenceStore sizeProvider;
    public final PromoStorage adsManager;
    public final Y2_2 measurementSettings;

    /**
     * Arguments map one to one, in declaration order, onto the fields of the same name. The field
     * names do not track their types (storage holds the AdManager, adsManager holds the
     * PromoStorage), so match by name rather than by type when wiring.
     */
    public GifDialogDependencies(Logger logger, AdManager storage, PanelFactory fileChecker, PhotoGalleryManager cameraManager, ResourceProvider dataProvider, DeviceInfo deviceInfo, ToastPresenter toastManager, PhotoWindowDefinitionProvider galleryManager, GifExportDialog gifDialog, EntryIndex fileManager, DialogFactory settings, AnalyticsTracker analytics, PreferenceStore sizeProvider, PromoStorage adsManager, Y2_2 measurementSettings) {
        this.logger = logger;
        this.storage = storage;
        this.fileChecker = fileChecker;
        this.cameraManager = cameraManager;
        this.dataProvider = dataProvider;
        this.deviceInfo = deviceInfo;
        this.toastManager = toastManager;
        this.galleryManager = galleryManager;
        this.gifDialog = gifDialog;
        this.fileManager = fileManager;
        this.settings = settings;
        this.analytics = analytics;
        this.sizeProvider = sizeProvider;
        this.adsManager = adsManager;
        this.measurementSettings = measurementSettings;
    }
}

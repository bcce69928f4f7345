/*
 * Bundles the eleven collaborators of the crop screen into one immutable holder. The constructor
 * stores each argument in the public final field of the same name, and callers read the fields
 * directly. The fields are in the same order as the matching parameters of the CropPresenter
 * constructor after its first two, so a holder can be unpacked into that call one field at a time.
 */
package app.photocrop;

import app.ads2.AdManager;
import logging.Logger;
import shortcuts.ShortcutRegistry;
import app.crop.screen.CropScreenController;
import app.device.DeviceInfo;
import app.ixlanor.image.PhotoGalleryManager;
import app.media.ResourceProvider;
import ui.dialog.DialogFactory;
import ui.dialog.ToastPresenter;
import com.evdenor.ixlanor.photo.processing.PhotoProcessor;
import analytics.AnalyticsTracker;

public final class CropComponents {
    public final Logger photoStore;
    public final AdManager viewRouter;
    public final CropScreenController sceneBuilder;
    public final ShortcutRegistry orientationFactory;
    public final DeviceInfo permissionChecker;
    public final ToastPresenter touchHandler;
    public final PhotoGalleryManager photoGalleryManager;
    public final ResourceProvider dataProvider;
    public final DialogFactory alertManager;
    public final PhotoProcessor photoProcessor;
    public final AnalyticsTracker toastPresenter;

    /**
     * No argument is checked, so a null argument simply becomes a null field; the CropPresenter
     * constructor itself rejects nulls for six of these dependencies.
     */
    public CropComponents(
            final Logger photoStore,
            final AdManager viewRouter,
            final CropScreenController sceneBuilder,
            final ShortcutRegistry orientationFactory,
            final DeviceInfo permissionChecker,
            final ToastPresenter touchHandler,
            final PhotoGalleryManager photoGalleryManager,
            final ResourceProvider dataProvider,
            final DialogFactory alertManager,
            final PhotoProcessor photoProcessor,
            final AnalyticsTracker toastPresenter
    ) {
        this.photoStore = photoStore;
        this.viewRouter = viewRouter;
        this.sceneBuilder = sceneBuilder;
        this.orientationFactory = orientationFactory;
        this.permissionChecker = permissionChecker;
        this.touchHandler = touchHandler;
        this.photoGalleryManager = photoGalleryManager;
        this.dataProvider = dataProvider;
        this.alertManager = alertManager;
        this.photoProcessor = photoProcessor;
        this.toastPresenter = toastPresenter;
    }
}

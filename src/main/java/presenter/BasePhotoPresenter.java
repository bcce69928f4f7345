package presenter;

import analytics.AnalyticsTracker;
import app.ads2.AdManager;
import app.device.DeviceInfo;
import logging.Logger;
import overlay.Button2;
import ui.dialog.ToastPresenter;

/**
 * Base of the screens' presenters (crop, view); the scene's overlay elements hand their button
 * clicks to it. It holds the screen (view), the scene that initialize builds and the services that
 * every screen uses; the lifecycle calls are the screen's to fill.
 */
public abstract class BasePhotoPresenter<THost, TScene> {
    public final THost view;
    public final Logger logger;
    public final AdManager adManager;
    public final AnalyticsTracker analyticsTracker;
    public final DeviceInfo permissionChecker;
    public final ToastPresenter toastPresenter;
    public TScene scene;

    public BasePhotoPresenter(THost view, Logger logger, AdManager adManager, AnalyticsTracker analyticsTracker,
                              DeviceInfo permissionChecker, ToastPresenter toastPresenter) {
        this.view = view;
        this.logger = logger;
        this.adManager = adManager;
        this.analyticsTracker = analyticsTracker;
        this.permissionChecker = permissionChecker;
        this.toastPresenter = toastPresenter;
    }

    /** Builds the scene; called once, before the first onResume. */
    public abstract void initialize();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public abstract void onButtonClicked(Button2 button);
}

/*
 * Base for screen presenters: it holds the screen being driven and five shared services (logger,
 * ad manager, analytics, device info, toast presenter) in public final fields that subclasses read
 * directly. Construction either stores all six or fails, so a built presenter never holds a null
 * service.
 */
package base;

import analytics.AnalyticsTracker;

import app.ads2.AdManager;
import app.device.DeviceInfo;

import logging.Logger;

import main.MainScreen;

import ui.dialog.ToastPresenter;

/**
 * Base of a screen's presenter: the screen it drives and the services every screen uses.
 *
 * @param <TScreen> The screen's type.
 */
public abstract class ActivityBase<TScreen extends MainScreen> {
    public final TScreen screen;
    public final Logger logger;
    public final AdManager adManager;
    public final AnalyticsTracker analyticsTracker;
    public final DeviceInfo deviceInfo;
    public final ToastPresenter toastPresenter;

    /**
     * Arguments are checked in parameter order before any field is set. The first null one throws
     * IllegalArgumentException naming it. For example, if both logger and deviceInfo are null, the
     * message names logger.
     */
    public ActivityBase(TScreen screen, Logger logger, AdManager adManager, AnalyticsTracker analyticsTracker,
            DeviceInfo deviceInfo, ToastPresenter toastPresenter) {
        if (screen == null) {
            throw new IllegalArgumentException("screen cannot be null.");
        }
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }
        if (adManager == null) {
            throw new IllegalArgumentException("adManager cannot be null.");
        }
        if (analyticsTracker == null) {
            throw new IllegalArgumentException("analyticsTracker cannot be null.");
        }
        if (deviceInfo == null) {
            throw new IllegalArgumentException("deviceInfo cannot be null.");
        }
        if (toastPresenter == null) {
            throw new IllegalArgumentException("toastPresenter cannot be null.");
        }
        this.screen = screen;
        this.logger = logger;
        this.adManager = adManager;
        this.analyticsTracker = analyticsTracker;
        this.deviceInfo = deviceInfo;
        this.toastPresenter = toastPresenter;
    }
}

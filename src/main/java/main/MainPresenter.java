package main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.internal.measurement.Y2_2;
import com.evdenor.ixlanor.R;
import com.evdenor.ixlanor.activity.main.IxlaNorActivity;
import com.evdenor.ixlanor.activity.phototaking.PhotoTakingActivity;

import java.util.ArrayList;

import app.ads2.AdManager;
import analytics.AnalyticsTracker;
import app.device.DeviceInfo;
import app.media.ResourceProvider;
import app.photo.control.SessionData;
import app.photo.control.StateQuery;
import app.ixlanor.image.PhotoGalleryManager;
import base.ActivityBase;
import checks.Preconditions;
import config.AdConfigSource;
import license.LicenseManager;
import logging.Logger;
import playservices.PlayServicesInfo;
import playservices.PlayServicesInfoReporter;
import ui.dialog.DialogDismissListener;
import ui.dialog.DialogFactory;
import ui.dialog.DialogLifecycle;
import ui.dialog.DialogWrapper;
import ui.dialog.ToastPresenter;
import app.photo.presenter.BackgroundTask;
import app.photo.presenter.ScreenSize;

/**
 * Presents an interactive view that allows users to manage photo activity.
 */
public final class MainPresenter extends ActivityBase<MainScreen> implements PhotoEditController, DialogDismissListener, StateQuery {
    /**
     * This static is shared by every presenter instance in the process.
     */
    public static boolean sAdsEnabled;

    /**
     * Set once the gallery has been drawn in full with all its images, for the whole process.
     */
    public static boolean fullyDrawnReported;

    // The main screen.
    public final IxlaNorActivity activity;

    // True between onPause and onResume.
    public boolean paused;

    // True once the screen is destroyed.
    public boolean destroyed;

    // True once the loader has finished loading the screen.
    public boolean loadingFinished;

    // When true, onResume refreshes the gallery.
    public boolean reloadOnResume = true;

    // Manages photo gallery.
    public final PhotoGalleryManager photoGalleryManager;

    // Provides access to configurations.
    public final AdConfigSource configurationProvider;

    // Provides access to resources.
    public final ResourceProvider dataProvider;

    // Boolean flag indicating if banner should be refreshed when set.
    public boolean shouldRefreshBanner;

    // Manages, shows and destroys alerts.
    public final DialogFactory alertManager;

    // Play services API.
    public final Y2_2 playServicesApi;

    // Reports basic information about Google Play services.
    public final PlayServicesInfoReporter playServicesInfoReporter;

    // Manages licensing information.
    public final LicenseManager licenseManager;

    // Holds references to currently open dialogs.
    public final ArrayList<DialogLifecycle> dialogListeners;

    /**
     * When true, the banner is not shown, the ad source reports unavailable, and both consent
     * tasks return early.
     */
    public boolean consentGiven;

    // Used to synchronize access to the consentCallbackDone and consentTimedOut fields.
    public final Object lock = new Object();

    // True if consent callback was already called.
    public boolean consentCallbackDone;

    // True if consent timed out.
    public boolean consentTimedOut;

    /**
     * Set to zero in the constructor and not changed anywhere in this class.
     */
    public int retryCount;

    public boolean bannerShowing;

    /**
     * Creates instance of {@link MainPresenter}.
     *
     * @param activity             Activity whose interactive elements are controlled by the presenter.
     * @param logger               Logging interface.
     * @param adManager            Object that manages advertisements.
     * @param dataProvider         Provides access to resources and their contents.
     * @param licenseManager       Manages licensing information.
     * @param deviceInfo           Provides access to device information.
     * @param photoGalleryManager  Manages photo gallery.
     * @param alertManager         Shows, manages and destroys alerts.
     * @param toastPresenter       Shows and destroys toasts.
     * @param analyticsTracker     Performs analytics tracking.
     * @param configurationProvider Provides access to various configurations.
     * @param playServicesApi Play services API.
     * @param playServicesInfoReporter Reports basic information about Google Play services.
     */
    public MainPresenter(IxlaNorActivity activity, Logger logger, AdManager adManager, ResourceProvider dataProvider,
                         LicenseManager licenseManager, DeviceInfo deviceInfo, PhotoGalleryManager photoGalleryManager,
                         DialogFactory alertManager, ToastPresenter toastPresenter, AnalyticsTracker analyticsTracker,
                         AdConfigSource configurationProvider, Y2_2 playServicesApi,
                         PlayServicesInfoReporter playServicesInfoReporter) {
        super(activity, logger, adManager, analyticsTracker, deviceInfo, toastPresenter);

        this.activity = activity;
        dialogListeners = new ArrayList<>();
        retryCount = 0;

        // Validating parameters.
        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }

        if (licenseManager == null) {
            throw new IllegalArgumentException("licenseManager cannot be null.");
        }

        if (photoGalleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager cannot be null.");
        }

        if (alertManager == null) {
            throw new IllegalArgumentException("alertManager cannot be null.");
        }

        if (configurationProvider == null) {
            throw new IllegalArgumentException("configurationProvider cannot be null.");
        }

        if (playServicesInfoReporter == null) {
            throw new IllegalArgumentException("playServicesInfoReporter cannot be null.");
        }

        this.dataProvider = dataProvider;
        this.licenseManager = licenseManager;
        this.photoGalleryManager = photoGalleryManager;
        this.alertManager = alertManager;
        this.configurationProvider = configurationProvider;
        this.playServicesApi = playServicesApi;
        this.playServicesInfoReporter = playServicesInfoReporter;
    }

    @Override
    public boolean isAvailable() {
        // Banner sizing reads views, so this throws on any thread other than the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Native ad event has to be received on main thread.");
        }

        if (bannerShowing) {
            return false;
        }

        if (consentGiven) {
            return false;
        }

        final DeviceInfo deviceInfo = this.deviceInfo;
        final IxlaNorActivity activity = (IxlaNorActivity)this.screen;
        final android.content.Context context = activity.getContext();
        final android.content.res.Resources resources = context.getResources();

        // Measuring banner bounds.
        final ScreenSize screenSize = deviceInfo.getWindowBounds(activity);
        final int margin = (int) resources.getDimension(R.dimen.banner_margin);
        final int width = screenSize.width - margin * 2;
        // The banner height is a percentage of the window height: 33 on large screens, 29
        // elsewhere. For example, 2000 px at 29 gives 580 px.
        final int _fixedBannerRatio = deviceInfo.isLargeScreen() ? 33 : 29;
        // The float division keeps the fraction, because integer 29/100 would be zero.
        final int height = (int) (screenSize.height * ((float) _fixedBannerRatio / 100f));

        // Banner width is reduced by two more pixels.
        final int innerWidth = width - 2;

        // A margin that is wider than half the window, or a window under 2 px wide, makes the
        // width negative and throws here.
        if (innerWidth < 0) {
            throw new IllegalArgumentException("width cannot be lower than zero.");
        }

        if (height < 0) {
            throw new IllegalArgumentException("height cannot be lower than zero.");
        }

        // Attempts to show the banner.
        final AdManager adManager = this.adManager;
        // Refresh runs only when the banner is already available and a refresh was requested.
        boolean bannerAvailable = adManager.showMainBanner(activity, innerWidth, height);
        if (bannerAvailable && shouldRefreshBanner) {
            adManager.onActivityStop(activity);
        }

        // If the banner could not be shown, request a new one.
        if (!bannerAvailable) {
            final ScreenSize debugWindowBounds = activity.getScreenSize();
            final boolean useAdmobTestUnit = dataProvider.isAvailable();
            adManager.showAdBanner(screen, "banner_main_bottom", false, useAdmobTestUnit, R.color.fixed_banner_background, debugWindowBounds);

            if (shouldRefreshBanner) {
                adManager.onActivityStop(activity);
            }
        }

        // True is returned even when the banner had to be requested, so the caller cannot tell a
        // shown banner from a pending one.
        return true;
    }

    /**
     * Finishes consent unless it timed out, logs the message and sets the drawer lock.
     */
    public final class ShowMessageTask implements Runnable {

        public final String message;
        public final boolean locked;

        public ShowMessageTask(String message, boolean locked) {
            this.message = message;
            this.locked = locked;
        }

        @Override
        public void run() {
            // Nothing is done if consent was given before this task ran on the UI thread.
            if (consentGiven) {
                return;
            }

            final boolean timedOut;
            // The timeout flag is read under the lock, because the timeout task writes it from
            // another thread.
            synchronized (lock) {
                timedOut = consentTimedOut;
            }

            // When the timeout task has already run, it has called finishConsent, so it is not
            // called twice.
            if (!timedOut) {
                screen.finishConsent();
            }

            // Blank or whitespace-only messages are not logged.
            if (message != null && !message.trim().equals("")) {
                logger.log(message);
            }

            screen.setDrawerLocked(locked);
        }
    }

    /**
     * Runs gallery maintenance off the UI thread. A false result is logged on the UI thread.
     */
    public final class GalleryMaintenanceTask extends BackgroundTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            return photoGalleryManager.cleanOldGifs();
        }

        @Override
        public void onPostExecute(Boolean result) {
            // A null result would throw here when it is unboxed.
            if (!result) {
                logger.log("Gallery maintanance error.");
            }
        }
    }

    /** Fetches Play services info on a background thread and reports it. */
    public static final class ServicesInfoTask extends BackgroundTask<Void, Void, PlayServicesInfo> {

        public final PlayServicesInfoReporter playServicesInfoReporter;

        public ServicesInfoTask(PlayServicesInfoReporter playServicesInfoReporter) {
            Preconditions.checkParameterNotNull(playServicesInfoReporter, "playServicesInfoReporter");
            this.playServicesInfoReporter = playServicesInfoReporter;
        }

        @Override
        public PlayServicesInfo doInBackground(Void... params) {
            return this.playServicesInfoReporter.fetchInfo();
        }

        @Override
        public void onPostExecute(PlayServicesInfo playServicesInfo) {
            this.playServicesInfoReporter.reportInfo(playServicesInfo);
        }
    }

    @Override
    public boolean isEnabled() {
        return !consentGiven;
    }

    public void startPhotoTaking() {
        final android.content.Context context = screen.getContext();
        final android.content.Intent intent = new android.content.Intent(context, PhotoTakingActivity.class);
        screen.startActivity(intent);
    }

    /**
     * Navigates to privacy policy.
     */
    public void openPrivacyPolicy(boolean fromUi) {
        if (fromUi) {
            logger.logEvent("nav_privacy_policy");
        }

        final String privacyUrl = dataProvider.getTitle(R.string.location_privacy_policy);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
        try {
            screen.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No activity can open the link; ignore.
        }
    }

    public final SessionData consentCallback = new ConsentCheckCallback();

    /**
     * Receives the outcome of the ad provider's consent check for this presenter.
     */
    public final class ConsentCheckCallback implements SessionData {
        public final MainPresenter presenter = MainPresenter.this;

        public MainPresenter getPresenter() {
            return presenter;
        }

        @Override
        public boolean onResult(String message) {
            final boolean timedOut;
            // Marking the callback done under the lock makes the callback and the timeout mutually
            // exclusive. Whichever takes the lock first wins.
            synchronized (lock) {
                if (consentTimedOut) {
                    timedOut = true;
                } else {
                    timedOut = false;
                    consentCallbackDone = true;
                }
            }

            // After a timeout, a message is still logged and sets the drawer lock, but
            // finishConsent is skipped. A timeout without a message falls through to false.
            if (timedOut && message != null) {
                screen.runOnUiThread(new ShowMessageTask(message, false));
                return false;
            } else if (!timedOut && message == null) {
                // Answered in time without a message.
                return true;
            } else if (!timedOut) {
                // The callback arrived in time with a message: consent is finished on the UI
                // thread and false is returned.
                screen.runOnUiThread(new ShowMessageTask(message, false));
                return false;
            }

            return false;
        }
    }

    public final Runnable consentTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (consentGiven) {
                return;
            }

            // If the callback already won the race, this returns without logging or finishing
            // consent.
            synchronized (lock) {
                if (consentCallbackDone) {
                    return;
                } else {
                    consentTimedOut = true;
                }
            }

            logger.log("ad_consent_time_out");
            screen.finishConsent();
        }
    };

    /**
     * Starts the consent flow; returns true when the ad manager does not take it over.
     */
    public boolean requestConsent() {
        final IxlaNorActivity activity = (IxlaNorActivity)this.screen;
        activity.dismissLoading();

        // False from showConsent means the ad manager did not take over the flow. No timeout is
        // scheduled and the caller proceeds.
        if (!adManager.showRewardedAd(activity, consentCallback)) {
            return true;
        }

        // Time to wait for the consent callback before timing out.
        final int timeoutDelay;
        // Fast consent waits 3 s, otherwise 5 s, before consentTimeoutTask ends consent.
        if (adManager.canShowInterstitial(activity)) {
            timeoutDelay = 3000;
        } else {
            timeoutDelay = 5000;
        }

        activity.postDelayed(consentTimeoutTask, timeoutDelay);
        return false;
    }

    @Override
    public void onDialogDismissed(DialogWrapper dialog) {
        // The dismissed dialog is removed from the list of open dialogs. A dialog that is not in
        // the list leaves it unchanged.
        dialogListeners.remove(dialog);
    }

    /**
     * Reports whether the screen may load again: it is still alive and loading did not finish.
     */
    public boolean canReload() {
        return !destroyed && !loadingFinished;
    }

    /**
     * Closes the main screen, which ends the app.
     */
    public void close(boolean fromUi) {
        activity.finish();
    }

    /**
     * Refreshes the analytics consent state off the UI thread each time the screen comes back.
     */
    public final class RefreshTask extends BackgroundTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            analyticsTracker.refresh();
            return null;
        }
    }
}

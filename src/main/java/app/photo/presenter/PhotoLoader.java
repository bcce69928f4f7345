package app.photo.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.Objects;

import app.ads2.AdManager;
import app.device.DeviceInfo;
import app.device.NetworkStatus;
import app.media.PreferenceStore;
import app.photo.control.SessionCallbacks;
import app.ixlanor.image.PhotoGalleryManager;
import app.remoteconfig.RemoteAssetStore;
import app.remoteconfig.RemoteConfig;
import com.evdenor.ixlanor.activity.main.IxlaNorActivity;
import config.AdConfigSource;
import main.MainPresenter;
import ui.dialog.RotatingAnimations;

/**
 * Controls the loading screen of a photo window while performing necessary checks.
 */
public final class PhotoLoader {
    /**
     * Delay after which the loading screen will finish.
     */
    public long delayMillis;

    /**
     * Image view of the loading indicator.
     */
    public ImageView adView;

    /**
     * Activity that will be loaded.
     */
    public IxlaNorActivity activity;

    /**
     * Indicates whether the activity view is ready.
     */
    public boolean viewReady;

    /**
     * Indicates whether application initialization is complete.
     */
    public boolean initDone;

    /**
     * Indicates whether loading state checks have been completed.
     */
    public boolean checksDone;

    /**
     * Indicates whether ad has been requested.
     */
    public boolean adRequested;

    /**
     * Indicates whether the loading delay has elapsed.
     */
    public boolean delayElapsed;

    /**
     * Lock object for use in synchronization.
     */
    public final Object lock = new Object();

    /**
     * Handler that will be used to post actions to be executed after a delay.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * This runnable calls methods that load the ad.
     */
    public final Runnable showAdRunnable = new Runnable() {
        @Override
        public final void run() {
            // This runs on the main looper. A destroyed activity skips the ad setup, but the delay
            // timer and the indicator below still start.
            final IxlaNorActivity boundActivity = getActivity();
            if (!boundActivity.destroyed) {
                final MainPresenter presenter = (MainPresenter) boundActivity.presenter;
                final IxlaNorActivity presenterActivity = presenter.activity;
                final AdManager adManager = presenter.adManager;
                presenter.new GalleryMaintenanceTask().executeOnPool(new Void[0]);
                adManager.onPause(presenterActivity);
                final DeviceInfo deviceInfo = presenter.deviceInfo;
                final ScreenSize screenSize = deviceInfo.getWindowBounds(presenterActivity);
                // getDimension returns pixels as a float, and the cast drops the fraction.
                final int margin = (int) presenterActivity.getContext().getResources().getDimension(2131099729);
                // Example: a 1080 x 1920 screen with a 32 px margin gives 1080 - 64 = 1016 px wide
                // and 1920 * 0.26 = 499 px high, or 556 px on a large screen.
                final int adWidth = screenSize.width - margin * 2;
                final int adHeight = (int) (screenSize.height * (deviceInfo.isLargeScreen() ? 0.29F : 0.26F));
                // These checks match ScreenSize's rules. The width goes negative when twice the
                // margin is wider than the screen.
                if (adWidth < 0) {
                    throw new IllegalArgumentException("width cannot be lower than zero.");
                }

                if (adHeight < 0) {
                    throw new IllegalArgumentException("height cannot be lower than zero.");
                }

                adManager.showNativeAd(presenterActivity, adWidth, adHeight, presenter);
            }

            // The delay is counted from the ad request, not from when loading started, so
            // delayElapsed can only become true after this point.
            handler.postDelayed(delayRunnable, delayMillis);
            showAdView();
        }
    };

    /**
     * This runnable is used to retry a check on activity layout.
     */
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public final void run() {
            // A retry reruns the whole check, including the state check once the layout is ready.
            onLayoutChecked(PhotoLoader.this);
        }
    };

    /**
     * This runnable is used to mark the end of loading delay.
     */
    public final Runnable delayRunnable = new Runnable() {
        @Override
        public final void run() {
            // On its own this does not finish loading; finishIfReady also needs the other four
            // flags.
            delayElapsed = true;
            finishIfReady();
        }
    };

    /**
     * Device preferences tool.
     */
    public final PreferenceStore preferences;

    /**
     * Network connection status provider.
     */
    public final NetworkStatus networkStatus;

    /**
     * Configuration provider.
     */
    public final RemoteAssetStore<? extends RemoteConfig> configuration;

    /**
     * Advertisement manager.
     */
    public final SessionCallbacks adsManager;

    /**
     * Creates a new instance.
     * @param applicationSharedPreferencesProvider Application shared preferences provider. Cannot be null.
     * @param networkStatusProvider Network status provider. Cannot be null.
     * @param configurationProvider Configuration provider. Cannot be null.
     * @param adsManager Ads manager instance. Cannot be null.
     * @throws IllegalArgumentException Thrown if applicationSharedPreferencesProvider or networkStatusProvider or
     * configurationProvider or adsManager is null.
     */
    public PhotoLoader(
            final PreferenceStore applicationSharedPreferencesProvider,
            final NetworkStatus networkStatusProvider,
            final AdConfigSource configurationProvider,
            final SessionCallbacks adsManager) {
        if (applicationSharedPreferencesProvider == null) {
            throw new IllegalArgumentException("applicationSharedPreferencesProvider cannot be null.");
        }

        if (networkStatusProvider == null) {
            throw new IllegalArgumentException("networkStatusProvider cannot be null.");
        }

        if (configurationProvider == null) {
            throw new IllegalArgumentException("configurationProvider cannot be null.");
        }

        if (adsManager == null) {
            throw new IllegalArgumentException("adsManager cannot be null.");
        }

        this.preferences = applicationSharedPreferencesProvider;
        this.networkStatus = networkStatusProvider;
        this.configuration = configurationProvider;
        this.adsManager = adsManager;
    }

    /**
     * Checks IxlaNorActivity layout readiness and continues loading when it is ready.
     * @param currentLoader The loader that will handle layout check completion.
     */
    public static void onLayoutChecked(final PhotoLoader currentLoader) {
        final IxlaNorActivity boundActivity = currentLoader.getActivity();
        // A destroyed activity counts as ready so that the polling below stops.
        final boolean layoutReady = boundActivity.destroyed || boundActivity.mainLayout.isLaidOut();
        // Polls every 333 ms until the layout is done, with no limit on attempts.
        if (!layoutReady) {
            // Layout is not ready, test it again later
            currentLoader.handler.postDelayed(currentLoader.retryRunnable, 333);
            return;
        }

        // Set even when the activity is destroyed.
        currentLoader.viewReady = true;

        boolean stateReady;
        final IxlaNorActivity updatedActivity = currentLoader.getActivity();
        if (!updatedActivity.destroyed) {
            final MainPresenter presenter = (MainPresenter) updatedActivity.presenter;
            // Without storage the loading panel is shown instead. This branch never calls
            // scheduleAd, so from here adRequested stays false and finishIfReady cannot complete.
            if (!presenter.deviceInfo.isExternalStorageAvailable()) {
                presenter.activity.showLoading();
                stateReady = false;
            } else {
                stateReady = presenter.requestConsent();
            }
        } else {
            // Do not continue since the activity is destroyed
            stateReady = false;
        }

        if (stateReady) {
            // If state is ready, schedule ad display.
            currentLoader.scheduleAd();
        }
    }

    /**
     * Returns activity being loaded.
     * @return Activity that is being loaded.
     */
    public final IxlaNorActivity getActivity() {
        // Background tasks read this off the main thread, so the read goes through the lock.
        synchronized (lock) {
            return activity;
        }
    }

    /**
     * Ends loading screen if all necessary conditions are fulfilled.
     */
    public final void finishIfReady() {
        // Each flag is set by a different step, in any order, and whichever step comes last ends
        // the loading. All of these callers run on the main thread.
        if (viewReady && initDone && checksDone && adRequested && delayElapsed) {
            // adView may still be null here, because nothing in this class sets it.
            if (adView != null) {
                adView.clearAnimation();
            }

            final IxlaNorActivity boundActivity = getActivity();
            if (!boundActivity.destroyed) {
                boundActivity.loadingImageView.setVisibility(View.GONE);
                final MainPresenter presenter = (MainPresenter) boundActivity.presenter;
                // While the presenter is paused, the gallery is not reloaded (onResume does it),
                // but loadingFinished is still set. The samples may have been added meanwhile.
                if (!presenter.paused) {
                    presenter.activity.refreshGallery(presenter.photoGalleryManager.consumePendingFlag());
                }

                presenter.loadingFinished = true;
            }
        }
    }

    /**
     * Schedules ad request.
     */
    public final void scheduleAd() {
        // Set when the request is scheduled, before showAdRunnable has run.
        adRequested = true;

        final long delayMillisBeforeShowingInterstitialAds;
        // 1200 ms gives configuration still loading over the network time to arrive; otherwise the
        // wait is 100 ms.
        if (networkStatus.isNetworkConnected() && !configuration.isLoaded()) {
            // User has a network connection and config data is not loaded yet, wait longer
            delayMillisBeforeShowingInterstitialAds = 1200;
        } else {
            delayMillisBeforeShowingInterstitialAds = 100;
        }

        handler.postDelayed(showAdRunnable, delayMillisBeforeShowingInterstitialAds);
    }

    /**
     * Loads again after loading was cancelled or could not start: the panels are hidden and the
     * layout check runs once more.
     */
    public final void retry() {
        cancel();
        final IxlaNorActivity boundActivity = getActivity();
        boundActivity.loadingContainer.setVisibility(View.GONE);
        boundActivity.errorText.setVisibility(View.GONE);
        viewReady = false;
        adRequested = false;
        delayElapsed = false;
        onLayoutChecked(this);
    }

    /**
     * Stops the pending steps of loading and the loading indicator.
     */
    public final void cancel() {
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(showAdRunnable);
        handler.removeCallbacks(delayRunnable);
        if (adView != null) {
            adView.clearAnimation();
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows and animates the loading indicator.
     */
    public final void showAdView() {
        // Checking visibility first keeps a second call from restarting a spinner that is already
        // running.
        if (adView.getVisibility() != View.VISIBLE) {
            adView.setVisibility(View.VISIBLE);

            // Start loading indicator animation
            final Animation spinner = RotatingAnimations.createSpinnerAnimation();
            adView.startAnimation(spinner);
        }
    }

    /**
     * Task that reads whether initialization tests were executed.
     */
    @SuppressLint("StaticFieldLeak")
    public final class InitTestLoadTask extends BackgroundTask<Void, Void, Integer> {
        @Override
        public final Integer doInBackground(final Void ... voids) {
            // Returns 0 when the key has never been written.
            final Integer initTestResult = preferences.getInt("init_test_executed", 0);
            // Throws on the background thread if no activity is bound, so the layout check in
            // onPostExecute never runs.
            Objects.requireNonNull(getActivity());
            return initTestResult;
        }

        @Override
        public final void onPostExecute(final Integer initTestResult) {
            onLayoutChecked(PhotoLoader.this);
        }
    }

    /**
     * Indicates that initialization test has been executed.
     */
    @SuppressLint("StaticFieldLeak")
    public final class InitTestSaveTask extends BackgroundTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(final Void ... voids) {
            // initDone is set only after this write completes, in onPostExecute.
            preferences.putInt("init_test_executed", 1);
            return null;
        }

        @Override
        public final void onPostExecute(final Void result) {
            initDone = true;
            finishIfReady();
        }
    }

    /**
     * Checks readiness of gallery that will be displayed in IxlaNorActivity.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ReadyCheckTask extends BackgroundTask<Void, Void, Boolean> {
        /**
         * Manager of the gallery whose readiness will be checked.
         */
        public final PhotoGalleryManager photoGalleryManager;

        /**
         * Creates a new instance.
         * @param photoGalleryManager Manager of the gallery whose readiness will be checked.
         */
        public ReadyCheckTask(final PhotoGalleryManager photoGalleryManager) {
            this.photoGalleryManager = photoGalleryManager;
        }

        @Override
        public final Boolean doInBackground(final Void ... voids) {
            // When the samples were just added, true is returned without the write test.
            if (!photoGalleryManager.seedSamplesIfNeeded()) {
                return photoGalleryManager.isStorageWritable();
            } else {
                return true;
            }
        }

        @Override
        public final void onPostExecute(final Boolean appEnded) {
            // checksDone is set whatever the check returned.
            checksDone = true;
            finishIfReady();
        }
    }
}

package app.photoview.controller;

import Z2.g;
import Z2.p_2;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ads2.AdManager;
import app.activity.ResultCallback;
import app.activity.SessionHolder;
import app.remoteconfig.RemoteConfig;
import app.review.ReviewErrorCodes;
import cache.CacheKey;
import analytics.AnalyticsTracker;
import photo.flythrough.FlyThroughAnimation;
import photo.flythrough.PhotoSeriesAnimation;
import photo.flythrough.PhotoSeriesBase;
import app.curve.ContentShape;
import app.device.DeviceInfo;
import app.editor.panel.EditorPanel;
import app.editor.panel.PanelFactory;
import app.gl.RenderTarget;
import app.media.EntryIndex;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.ixlanor.image.PhotoDefinition;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.RotatedBitmap;
import app.promo.PromoStorage;
import definitions.PhotoWindowDefinitionProvider;
import logging.Logger;
import overlay.Button2;
import overlay.ElementManager;
import overlay.GestureHandler;
import app.photo2.PhotoLoadListener;
import app.photo2.PhotoLoadTask;
import presenter.BasePhotoPresenter;
import render.scene.PointerEvent;
import rendering.SceneSetupListener;
import sharing.ShareIntentBuilder;
import ui.dialog.DialogDismissListener;
import ui.dialog.DialogFactory;
import ui.dialog.DialogLifecycle;
import ui.dialog.DialogWrapper;
import ui.dialog.ToastPresenter;
import app.photo.presenter.BackgroundTask;
import app.photo.presenter.HtmlImageGetter;
import app.photo.presenter.ScreenSize;

import com.google.android.gms.internal.measurement.Y2_2;
import com.google.android.play.core.review.ReviewException;
import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;
import com.evdenor.corelibrary.scene.view.FrameData;
import com.evdenor.ixlanor.activity.photoedit.PhotoEditActivity;
import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import n2.x_2;

/**
 * Controller implementation for the photo view activity. It is responsible for the maintenance of the scene
 * and its delivery to the view, as well as processing UI actions.
 */
public final class PhotoViewController extends BasePhotoPresenter<GifHost, EditorPanel> implements
        PhotoViewListener, PhotoLoadListener, SceneSetupListener, DialogDismissListener {

    /**
     * State for the idle state meaning that no photo was loaded.
     */
    private static final int STATE_IDLE = 1;

    /**
     * State for the active controller.
     */
    private static final int STATE_ACTIVE = 2;

    /**
     * State representing an error condition when a photo could not be loaded.
     */
    private static final int STATE_ERROR = 3;

    /**
     * State in which the GIF export is running.
     */
    private static final int STATE_STOPPED = 4;

    /**
     * Request code for storage permission on gallery save.
     */
    private static final int REQUEST_SAVE_ACCESS_STORAGE_PERMISSION = 8;

    /**
     * Prepared event listener for the GIF quality selection dialog.
     */
    public final DialogInterface.OnClickListener gifQualityClickListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The chosen index is kept so the list can reopen with the same selection, for
                    // example after applyLoadedPhoto.
                    gifQualityState = which;
                }
            };

    /**
     * Prepared event listener for the dialog dismissed events.
     */
    public final DialogDismissListener dialogDismissListener = new DialogDismissListener() {
        @Override
        public void onDialogDismissed(DialogWrapper dialogWrapper) {
            // Any dismissal clears the remembered quality, so a new photo load does not reopen the
            // quality dialog.
            gifQualityState = -1;
            PhotoViewController.this.onDialogDismissed(dialogWrapper);
        }
    };

    /**
     * Runnable for initialization posted to the UI thread asynchronously.
     */
    public final Runnable postInitRunnable = new Runnable() {
        @Override
        public void run() {
            // Every step is skipped once the controller is finishing, so no ads, review request or
            // photo load starts for a closing activity.
            if (!isFinishing) {
                // The runnable reposts itself every 500 ms until the host reports it is active.
                // There is no limit on retries.
                if (!host.isHostActive()) {
                    // Run was requested too soon, UI thread not yet available.
                    host.runDelayed(postInitRunnable, 500);
                    return;
                }

                // Ad presentation.
                boolean interstitialWasPresented = false;
                // The label lets a blocked-banner result skip the banner and pause steps at once.
                adPresentation:
                if (showAds) {
                    if (!isSamplePhoto && showInterstitialAds) {
                        int counter = interstitialCounter;
                        // A shared static counter spaces interstitials out. An even count tries to
                        // show one, and an odd count only increments. Because the counter is
                        // incremented only when an ad was actually shown, a failed attempt leaves
                        // the next controller on an even count again.
                        if (counter % 2 == 0) {
                            RemoteConfig.ConfigurationSettings.SamplingRate result = adManager.selectAdToLoad(
                                    host.getActivity(), "interstitial_view_high", "interstitial_view_medium",
                                    "interstitial_view_primary");
                            if (result != null) {
                                interstitialCounter++;
                                showInterstitialAds = false;
                                interstitialWasPresented = true;
                                if (result.enabled) {
                                    showAds = false;
                                    break adPresentation;
                                }
                            }
                        } else {
                            interstitialCounter = counter + 1;
                        }
                    }
                    ScreenSize bannerSize = host.getScreenSize();
                    adManager.showAdBanner(host, "banner_view", false, dataProvider.isEnabled(), 2131034143,
                            bannerSize);
                    if (isPaused) {
                        adManager.onActivityStop(host);
                    }
                    // Interstitials are tried only in the first run of a controller session.
                    // initialize restores the flag from saved state, so recreating the activity
                    // does not offer another one.
                    showInterstitialAds = false;
                }

                // Review request.
                if (!interstitialWasPresented) {
                    Y2_2 review = reviewManager;
                    // A review requires the review helper's check to pass, a non-sample photo, and
                    // a stored rating notice state of at least 4.
                    if (review.b() && !isSamplePhoto
                            && sharedPreferencesProvider.getInt("rating_notice_state_new", 0) >= 4L) {
                        SessionHolder provider = (SessionHolder) review.w;
                        // The provider takes one activity only, so a second preparation is
                        // rejected rather than overwriting the first.
                        if (provider.listener != null) {
                            throw new IllegalStateException("In-app-review provider already prepared");
                        }
                        provider.listener = host.getActivity();
                        Context applicationContext = host.getApplicationContext();
                        Context reviewContext = applicationContext != null ? applicationContext : host.getContext();
                        Y2.h_2 reviewService = new Y2.h_2(reviewContext);
                        Y2.h_2 service = (provider.cacheKey = new CacheKey(reviewService)).a;
                        Object[] args = new Object[]{service.b};
                        g reviewLogger = Y2.h_2.c;
                        reviewLogger.a("requestInAppReview (%s)", args);
                        p_2 connection = service.a;
                        x_2 task;
                        // With no Play Store connection, a task already failed with error code -1
                        // is built, so the listener below always receives a result.
                        if (connection == null) {
                            Object[] noArgs = new Object[0];
                            if (Log.isLoggable("PlayCore", 6)) {
                                Log.e("PlayCore", g.c(reviewLogger.a,
                                        "Play Store app is either not installed or not the official version",
                                        noArgs));
                            }
                            Locale locale = Locale.getDefault();
                            Integer errorCode = -1;
                            HashMap messages = ReviewErrorCodes.messages;
                            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                                    !messages.containsKey(errorCode) ? ""
                                    : (String) messages.get(errorCode)
                                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                    + (String) ReviewErrorCodes.names.get(errorCode) + ")");
                            com.google.android.gms.common.api.Status status =
                                    new com.google.android.gms.common.api.Status(-1, message, null, null);
                            ReviewException exception = new ReviewException(status);
                            task = new x_2<>();
                            task.n(exception);
                        } else {
                            n2.h_2 completionSource = new n2.h_2<>();
                            Y2.f_2 request = new Y2.f_2(service, completionSource, completionSource);
                            Z2.j_2 job = new Z2.j_2(connection, completionSource, completionSource, request);
                            connection.a().post(job);
                            task = completionSource.a;
                        }
                        task.m(new ResultCallback(provider));
                        // This records that a review was requested in this session, whether the
                        // request later succeeds or fails.
                        reviewRequested = true;
                    }
                }

                // Photo loading task start.
                PhotoLoadTask loader = photoLoader;
                if (!isFinishing) {
                    // A missing loader is treated like a failed load and leads to the error state.
                    if (loader == null) {
                        applyLoadedPhoto(null);
                        return;
                    }
                    // The loader may already have run, for example when the controller is
                    // recreated. A finished result is applied directly, and a running one only
                    // needs the listener attached.
                    switch (loader.getStatus()) {
                        case PENDING:
                            loader.setListener(PhotoViewController.this);
                            loader.executeTask();
                            break;
                        case RUNNING:
                            loader.setListener(PhotoViewController.this);
                            break;
                        case FINISHED:
                            applyLoadedPhoto(loader.getPhotoData());
                            break;
                        default:
                            throw new IllegalArgumentException(String.format(Locale.US,
                                    "AsyncTask status \'%s\' was not expected.", loader.getStatus()));
                    }
                }
            }
        }
    };

    /**
     * Interstitial ad counter shared between photo view controller instances.
     */
    public static int interstitialCounter = 0;

    /**
     * Builder of the editor scene.
     */
    public final PanelFactory sceneBuilder;

    /**
     * Manager for photo gallery data operations.
     */
    public final PhotoGalleryManager photoGalleryManager;

    /**
     * Provider of application resources.
     */
    public final ResourceProvider dataProvider;

    /**
     * Dialog alert manager.
     */
    public final DialogFactory alertManager;

    /**
     * Provider of photo window definitions.
     */
    public final PhotoWindowDefinitionProvider ixlaNorDefinitionProvider;

    /**
     * Dialog handling the GIF generation processing and progress.
     */
    public final GifExportDialog gifExporter;

    /**
     * Preference provider.
     */
    public final PreferenceStore sharedPreferencesProvider;

    /**
     * Promo notice manager.
     */
    public final PromoStorage promoManager;

    /**
     * In-app review helper.
     */
    public final Y2_2 reviewManager;

    /**
     * Flag indicating whether the displayed photo is a sample photo.
     */
    public final boolean isSamplePhoto;

    /**
     * Flag indicating whether the controller is being finished.
     */
    public boolean isFinishing = false;

    /**
     * Flag indicating whether activity is paused.
     */
    public boolean isPaused = false;

    /**
     * Flag indicating whether activity was paused at least once.
     */
    public boolean wasPaused = false;

    /**
     * Object used to hold an exclusive access to the controller state - controller state methods
     * must be thread safe as the activity is using it in multiple threads.
     */
    public final Object stateLock = new Object();

    /**
     * Photo file prepared for sharing. It is reused by the subsequent share requests.
     */
    public File pendingShareFile;

    /**
     * Identifier of the storage permission request which is currently running.
     */
    public int storagePermissionState = 0;

    /**
     * Controller state which can be {@link #STATE_IDLE}, {@link #STATE_ACTIVE}, {@link #STATE_ERROR} or
     * {@link #STATE_STOPPED}.
     */
    public int controllerState;

    /**
     * Currently selected GIF quality.
     */
    public int gifQualityState = -1;

    /**
     * Controller thread.
     */
    public ControllerThread controllerThread;

    /**
     * Object containing initial state of the controller which is restored in the class constructor.
     */
    public final Bundle initialState = new Bundle();

    /**
     * Photo loading task.
     */
    public final PhotoLoadTask photoLoader;

    /**
     * Processor of the exif data.
     */
    public final EntryIndex exifProcessor;

    /**
     * Flag indicating that the initialization runnable was already posted to the UI thread.
     */
    public boolean uiUpdateScheduled;

    /**
     * Flag indicating whether app needs to show fullscreen ads after next controller update call.
     * It is set to true initially and can be reset when ad was presented during current controller
     * creation session.
     */
    public boolean showInterstitialAds;

    /**
     * Flag indicating whether app needs to show banner ads after next controller update call. It
     * is set to true initially and can be reset when ad was presented during current controller
     * creation session.
     */
    public boolean showAds;

    /**
     * Frame counter used to store information which frame is currently exported to GIF.
     */
    public int exportFrameCount;

    public long lastFrameTime;

    public boolean isInitialized;

    public boolean isSuspended;

    /**
     * Flag which is set to true if a review was requested during the current activity session.
     */
    public boolean reviewRequested;

    /**
     * Currently listening dialogs which have to be notified when controller is paused or resumed.
     */
    public final ArrayList<DialogLifecycle> dialogLifecycles = new ArrayList<>();

    /**
     * Prepared event listener for the delete confirmation dialog.
     */
    public final DialogInterface.OnClickListener deleteClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            GifHost activity = host;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                int photoId = getPhotoId();
                // After a successful delete the activity finishes, since the photo it shows no
                // longer exists.
                if (photoGalleryManager.deletePhoto(photoId)) {
                    activity.finish();
                    analyticsTracker.trackSuccess();
                } else {
                    toastPresenter.showToast(2131820836, false);
                }
            }
        }
    };

    /**
     * Prepared event listener for the share image dialog.
     */
    public final DialogInterface.OnClickListener shareClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                int selected = alertManager.getCheckedPosition(dialog);
                if (selected == 0) {
                    showGifQualityDialog();
                } else if (selected == 1 && isStorageAvailable()) {
                    // The prepared file is reused, so a repeated share skips the background copy.
                    // sharePhotoFile only stores a file that exists.
                    if (pendingShareFile != null) {
                        sharePhotoFile(PhotoViewController.this, pendingShareFile);
                    } else {
                        new SharePhotoTask().executeOnPool(new Integer[]{getPhotoId()});
                    }
                }
            }
        }
    };

    /**
     * Prepared event listener for the save image dialog.
     */
    public final DialogInterface.OnClickListener saveClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                int selected = alertManager.getCheckedPosition(dialog);
                if (selected == 0) {
                    showGifQualityDialog();
                } else if (selected == 1) {
                    // Only one storage permission request may be pending. A second save while one
                    // is pending is reported as unexpected instead of being requested again.
                    if (storagePermissionState == 0) {
                        // From Android Q on, saving to the gallery does not need the storage write
                        // permission.
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                || (ContextCompat.checkSelfPermission(host.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED)) {
                            saveToGallery();
                        } else {
                            storagePermissionState = REQUEST_SAVE_ACCESS_STORAGE_PERMISSION;
                            host.requestAppPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_SAVE_ACCESS_STORAGE_PERMISSION);
                        }
                    } else {
                        analyticsTracker.trackError("Image gallery save request unexpected");
                    }
                }

            }
        }
    };

    /**
     * Prepared event listener for the export image dialog.
     */
    public final DialogInterface.OnClickListener gifExportClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                final int qualityIndex = alertManager.getCheckedPosition(dialog);
                if (qualityIndex >= 0) {
                    analyticsTracker.trackQuality(qualityIndex);

                    int targetDuration;
                    // The lock order is editorPanel first, then stateLock. transitionTo,
                    // resetAnimation and the controller thread take them in the same order, so
                    // reversing it here could deadlock.
                    synchronized (editorPanel) {
                        synchronized (stateLock) {
                            // This throws unless the controller is ACTIVE, so an export can only
                            // start once a photo has been applied. The cycle duration is read
                            // under the same locks, so it matches the state entered.
                            transitionTo(STATE_STOPPED);
                            targetDuration = editorPanel.getActiveLayer().getCycleDuration();
                        }
                    }
                    // The busy flag is raised before any export resource exists. If a check below
                    // throws, nothing here clears it again.
                    host.setBusy(true);

                    // Calculate the frame count and frame delay and show the export dialog.
                    GifExportDialog exporter = gifExporter;
                    Context context = host.getContext();
                    // A zero duration would give zero frames before the clamp and a division by
                    // zero in the delay, so it is rejected before any state is read.
                    if (targetDuration <= 0) {
                        throw new IllegalArgumentException("targetDuration cannot be <= 0.");
                    }
                    GifExportDialog.SizeTier[] qualities = exporter.getSizeTiers();
                    if (qualityIndex < 0 || qualityIndex >= qualities.length) {
                        throw new IllegalArgumentException("quality not supported.");
                    }
                    // The whole setup runs under the exporter lock, so the controller thread and
                    // onProjectionChanged never see half-initialised frameCount, dialog or
                    // output-file fields.
                    synchronized (exporter.lock) {
                        if (exporter.isActive()) {
                            throw new IllegalStateException(
                                    "Unable to start the GIF export - controlling already in progress.");
                        }
                        exporter.tierIndex = qualityIndex;
                        // Frame count is the cycle length in seconds times the quality's frame
                        // rate, rounded, then clamped to at least 7 and at most the quality's
                        // maxFrames. For example, 2400 ms at 10 fps gives 24 frames, and 500 ms at
                        // 10 fps gives 5, raised to 7.
                        int frameCount = Math.round(targetDuration / 1000.0F
                                * qualities[qualityIndex].framesPerSecond);
                        exporter.frameCount = Math.min(Math.max(frameCount, 7),
                                qualities[exporter.tierIndex].maxFrames);
                        // The delay is rounded up so that frameCount * frameDelay is never shorter
                        // than the cycle. For example, 2400 ms over 7 frames gives 343 ms, since
                        // 2400 / 7 is 342.86.
                        exporter.frameDelay = (int) Math.ceil((double) targetDuration / exporter.frameCount);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        AlertController.AlertParams params = builder.a;
                        params.d = params.a.getText(2131820677);
                        params.f = params.a.getText(2131820682);
                        params.g = null;
                        params.h = params.a.getText(2131820680);
                        params.i = null;
                        params.j = params.a.getText(2131820676);
                        params.k = null;
                        exporter.dialog = builder.a();
                        exporter.previewView = new GifPreviewView(context, exporter.deviceInfo);
                        exporter.updateCounter();
                        int horizontalSpacing = (int) context.getResources().getDimension(2131099795);
                        int verticalSpacing = (int) context.getResources().getDimension(2131099796);
                        AlertDialog exportDialog = exporter.dialog;
                        GifPreviewView preview = exporter.previewView;
                        int bottomSpacing = verticalSpacing / 4;
                        AlertController alertController = exportDialog.A;
                        alertController.f = preview;
                        alertController.k = true;
                        alertController.g = horizontalSpacing;
                        alertController.h = verticalSpacing;
                        alertController.i = horizontalSpacing;
                        alertController.j = bottomSpacing;
                        exportDialog.setOnShowListener(exporter);
                        exporter.dialog.setOnDismissListener(exporter);
                        exporter.dialog.show();
                        // With no output file the export ends at once in state 4. Otherwise state
                        // 2 marks it as running, and onProjectionChanged clears its frame queue
                        // when the view size changes.
                        if ((exporter.gifFile = exporter.photoGalleryManager.createGifFile()) == null) {
                            exporter.setState(4);
                            exporter.refreshPreview();
                        } else {
                            exporter.setState(2);
                        }
                    }
                }
            }
        }
    };

    /**
     * Creates new photo view controller.
     *
     * @param host                      Photo view activity.
     * @param savedInstanceState        Saved instance state for this controller.
     * @param isSamplePhoto             True, if this is a sample photo.
     * @param logger                    Application logger.
     * @param adManager                 Ad manager.
     * @param sceneBuilder              Builder of the editor scene.
     * @param photoGalleryManager       Photo gallery manager.
     * @param dataProvider              Provider of application resources.
     * @param deviceInfo                Device properties.
     * @param toastPresenter            Toast message presenter.
     * @param ixlaNorDefinitionProvider Provider of photo window definitions.
     * @param gifExporter               GIF export dialog.
     * @param exifProcessor             Exif data processor.
     * @param alertManager              Application alert manager.
     * @param photoLoader               Photo loading task.
     * @param analyticsTracker          Analytics tracker.
     * @param sharedPreferencesProvider Shared preferences provider.
     * @param promoManager              Promo notice manager.
     * @param reviewManager             In-app review provider.
     */
    public PhotoViewController(final PhotoViewActivity host, final Bundle savedInstanceState,
                        final boolean isSamplePhoto, final Logger logger, final AdManager adManager,
                        final PanelFactory sceneBuilder,
                        final PhotoGalleryManager photoGalleryManager, final ResourceProvider dataProvider,
                        final DeviceInfo deviceInfo, final ToastPresenter toastPresenter,
                        final PhotoWindowDefinitionProvider ixlaNorDefinitionProvider,
                        final GifExportDialog gifExporter,
                        final EntryIndex exifProcessor, final DialogFactory alertManager,
                        final PhotoLoadTask photoLoader, final AnalyticsTracker analyticsTracker,
                        final PreferenceStore sharedPreferencesProvider,
                        final PromoStorage promoManager, final Y2_2 reviewManager) {

        // Initialize base class.
        super(host, logger, adManager, analyticsTracker, deviceInfo, toastPresenter);
        // Each required collaborator is checked before any field is set. gifExporter, photoLoader
        // and reviewManager are not checked, and gifExporter is used right away.
        if (sceneBuilder == null) {
            throw new IllegalArgumentException("sceneBuilder cannot be null.");
        }
        if (photoGalleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager cannot be null.");
        }
        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }
        if (ixlaNorDefinitionProvider == null) {
            throw new IllegalArgumentException("ixlaNorDefinitionProvider cannot be null.");
        }
        if (exifProcessor == null) {
            throw new IllegalArgumentException("exifProcessor cannot be null.");
        }
        if (alertManager == null) {
            throw new IllegalArgumentException("alertManager cannot be null.");
        }
        if (sharedPreferencesProvider == null) {
            throw new IllegalArgumentException("sharedPreferencesProvider cannot be null.");
        }
        if (promoManager == null) {
            throw new IllegalArgumentException("promoManager cannot be null.");
        }
        this.sceneBuilder = sceneBuilder;
        this.photoGalleryManager = photoGalleryManager;
        this.dataProvider = dataProvider;
        this.alertManager = alertManager;
        this.ixlaNorDefinitionProvider = ixlaNorDefinitionProvider;
        this.gifExporter = gifExporter;
        // The exporter gets back-references to the host and this controller before any export can
        // start.
        gifExporter.activity = host;
        gifExporter.controller = this;
        this.exifProcessor = exifProcessor;
        this.photoLoader = photoLoader;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.promoManager = promoManager;
        this.reviewManager = reviewManager;
        this.isSamplePhoto = isSamplePhoto;

        // Save provided initial state.
        if (savedInstanceState != null) {
            // The saved state is copied so initialize can read it later, after the activity has
            // moved on with its Bundle.
            initialState.putAll(savedInstanceState);
        }
    }

    /**
     * Shares the given photo file using a chooser of the applications able to handle it.
     *
     * @param controller Controller sharing the photo.
     * @param file       Photo file to be shared.
     */
    public static void sharePhotoFile(final PhotoViewController controller, final File file) {
        AnalyticsTracker tracker = controller.analyticsTracker;
        ToastPresenter messenger = controller.toastPresenter;
        if (controller.isFinishing) {
            return;
        }
        // A null or missing file, for example from a failed SharePhotoTask, falls through to the
        // generic preparation error.
        if (file != null && file.isFile()) {
            // Only a file that exists is kept for reuse by later shares.
            controller.pendingShareFile = file;
            GifHost activity = controller.host;
            tracker.trackShare();
            Context context = activity.getContext();
            ResourceProvider provider = controller.dataProvider;
            Intent intent = ShareIntentBuilder.build(file, "image/jpeg", context, provider.getTitle(2131820868));
            if (intent == null) {
                tracker.trackError("Img share intent build");
                messenger.showToast(2131820840, true);
                return;
            }
            try {
                activity.startActivity(Intent.createChooser(intent, provider.getTitle(2131820841)));
                return;
            } catch (ActivityNotFoundException e) {
                messenger.showToast(2131820867, true);
                return;
            }
        }
        tracker.trackError("Img share prep");
        messenger.showToast(2131820840, false);
    }

    /**
     * Called when renderer prepared. Used to add exif data into the render options.
     *
     * @param params Scene render options.
     */
    @Override
    public final void onFrameRendered(final FrameData params) {
        params.exifData = exifProcessor.size();
        gifExporter.onFrameRendered(params);
    }

    /**
     * Performs controller initialization before {@link #onResume} is called for the first time.
     * <p>
     * After the initialization, controller transitions to {@link #STATE_IDLE} state.
     */
    @Override
    public final void initialize() {
        // Initialize editor panel.
        editorPanel = sceneBuilder.createPanel(dataProvider.isEnabled());
        // -1 means no quality dialog was open. A value of 0 or more reopens the dialog once the
        // photo is applied.
        gifQualityState = initialState.getInt("gif_quality_state", -1);

        // Handle ads state.
        showAds = initialState.getBoolean("show_ads", true);
        showInterstitialAds = initialState.getBoolean("show_inter_ads", true);

        // Apply initial user interface state.
        synchronized (editorPanel) {
            ElementManager panel = editorPanel.getPanelController().typeSwitchGroup;
            boolean stopped = initialState.getBoolean("fly_stopped", false);
            // Button 12 holds 1 while playing and 2 while stopped, and applyStopButtonState
            // rejects any other value.
            panel.getButton(12).selectedIndex = stopped ? 2 : 1;
            int velocityState = initialState.getInt("fly_speed", 2);
            // Button 4 holds a speed state from 1 to 3. Unknown saved values fall back to 2, so
            // applyFlySpeed never sees an invalid state.
            switch (velocityState) {
                case 1:
                    panel.getButton(4).selectedIndex = 1;
                    break;
                case 3:
                    panel.getButton(4).selectedIndex = 3;
                    break;
                default:
                    panel.getButton(4).selectedIndex = 2;
                    break;
            }
            // Button 5 holds 1 or 2. Any saved value other than 1 maps to 1.
            int flyType = initialState.getInt("fly_type", 0);
            if (flyType == 1) {
                panel.getButton(5).selectedIndex = 2;
            } else {
                panel.getButton(5).selectedIndex = 1;
            }
        }

        // Enable idle state to show that photo can be selected.
        transitionTo(STATE_IDLE);
    }

    /**
     * Retrieves gesture handler.
     *
     * @return Gesture handler.
     */
    @Override
    public final GestureHandler getGestureHandler() {
        return editorPanel.getRoot();
    }

    /**
     * Attaches surface to the controller.
     */
    @Override
    public final void attachSurface() {
        SceneGLSurfaceView surface = host.getSceneView();
        surface.setInitializationListener(this);
        surface.setProjectionParametersChangeListener(this);
        surface.setOnTouchListener(this);
        surface.setScene(editorPanel, continuousRendering,
                new RenderTarget[]{editorPanel.getTimeline()});
    }

    /**
     * Called when fragment or activity using this object has to be paused.
     * <p>
     * Pauses the GIF preview, stops the controller thread and notifies the open dialogs.
     */
    @Override
    public final void onPause() {
        // The paused flag is set first so a postInitRunnable running concurrently pauses the ads
        // it shows.
        isPaused = true;
        GifExportDialog exporter = gifExporter;
        synchronized (exporter.lock) {
            GifPreviewView preview = exporter.previewView;
            if (preview != null) {
                preview.paused = true;
                // The GIF is only stopped while the preview is visible and not dismissed.
                // Visibility 0 is View.VISIBLE.
                if (!preview.dismissed && preview.gifContainer.getVisibility() == View.VISIBLE) {
                    preview.gifView.d();
                }
            }
            exporter.stopped = true;
        }
        if (controllerThread != null) {
            if (!controllerThread.isInterrupted()) {
                controllerThread.interrupt();
            }
            controllerThread = null;
        }
        for (DialogLifecycle dialog : dialogLifecycles) {
            dialog.onPause();
        }
        super.onPause();
    }

    /**
     * Called when fragment or activity using this controller has to be resumed.
     * <p>
     * Starts the controller thread and resumes the GIF preview.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // onPause must have cleared the thread, otherwise two threads would advance the same
        // animation.
        if (controllerThread != null) {
            throw new IllegalStateException("Unable to create controller thread - " +
                    "controller thread already exists.");
        }
        controllerThread = new ControllerThread();
        controllerThread.start();

        for (DialogLifecycle dialog : dialogLifecycles) {
            dialog.onResume();
        }

        // Resume exported GIF preview if was stopped.
        GifExportDialog exporter = gifExporter;
        synchronized (exporter.lock) {
            GifPreviewView preview = exporter.previewView;
            if (preview != null) {
                preview.paused = false;
                if (!preview.dismissed && preview.gifContainer.getVisibility() == View.VISIBLE) {
                    preview.gifView.b();
                }
            }
            exporter.stopped = false;
        }
        // The flag is cleared last, after the thread is started and the dialogs are resumed.
        isPaused = false;
    }

    /**
     * Checks if media storage is available. Shows an alert message if storage is not available.
     *
     * @return True, if storage is available. False otherwise.
     */
    public final boolean isStorageAvailable() {
        if (!deviceInfo.isExternalStorageMounted()) {
            ToastPresenter messenger = toastPresenter;
            messenger.showToast(2131820825, true);
            messenger.showToast(2131820872, true);
            return false;
        }
        return true;
    }

    /**
     * Saves the current photo to the gallery in the background.
     */
    public final void saveToGallery() {
        if (isStorageAvailable()) {
            new SaveToGalleryTask(photoGalleryManager, toastPresenter, analyticsTracker).executeOnPool(
                    new Integer[]{getPhotoId()});
            analyticsTracker.trackSave();
        }
    }

    /**
     * Retrieves the currently selected photo identifier. If no identifier is available,
     * exception is thrown.
     *
     * @return Photo identifier of the photo to be used.
     */
    public final int getPhotoId() {
        // A missing loader or a non-positive identifier makes this throw, so callers may only use
        // it once a photo exists.
        int photoId = (photoLoader != null) ? photoLoader.getPhotoIdentifier() : 0;
        if (photoId <= 0) {
            throw new IllegalStateException("Photo identifier has to be available.");
        }
        return photoId;
    }

    /**
     * Shows GIF quality dialog using the last selected value as a default one.
     */
    public final void showGifQualityDialog() {
        int quality = gifQualityState;
        // With nothing selected yet the dialog opens on option 1, the middle of the three
        // qualities.
        gifQualityState = quality < 0 ? 1 : quality;
        Context context = host.getContext();
        ResourceProvider provider = dataProvider;
        String title = provider.getTitle(2131820656);
        CharSequence[] options = new CharSequence[3];
        options[0] = provider.getTitle(2131820658);
        options[1] = provider.getTitle(2131820659);
        options[2] = provider.getTitle(2131820657);
        String positiveButton = provider.getTitle(2131820640);
        DialogWrapper dialog = alertManager.createListDialog(context, title, options, gifQualityState,
                positiveButton, gifExportClickListener, gifQualityClickListener);
        dialogLifecycles.add(dialog);
        dialog.addListener(dialogDismissListener);
    }

    /**
     * Updates the bounds and the content shape of the active fly animation.
     */
    public final void updateContentBounds() {
        PhotoSeriesBase activeFly = editorPanel.getActiveLayer();
        Rectangle relativeRect = new Rectangle();
        activeFly.getVisibleScreenRectangle(relativeRect);
        editorPanel.getGestureHandler().updateMargins(relativeRect);
        activeFly.getVisibleSceneRectangle(relativeRect);

        // Calculate content shape.
        PhotoLoadTask loader = photoLoader;
        // This needs a loaded result. A null loader or result throws here, so it is only called in
        // ACTIVE or STOPPED.
        PhotoDefinition photo = (loader != null ? loader.getPhotoData() : null).photoDefinition;
        ContentShape contentShape = ixlaNorDefinitionProvider.createContentShape(photo, relativeRect);
        activeFly.ixlaNor.setShape(contentShape);
        activeFly.setup();
    }

    /**
     * Moves the active fly animation back to its base position while the GIF export is running.
     */
    public final void resetAnimation() {
        // The state is checked under the locks, so the reset happens only during export. Clearing
        // exportFrameCount restarts progress at the first frame.
        synchronized (editorPanel) {
            synchronized (stateLock) {
                if (controllerState == STATE_STOPPED) {
                    PhotoSeriesBase activeFly = editorPanel.getActiveLayer();
                    activeFly.moveToBase();
                    Rectangle relativeRectangle = new Rectangle();
                    activeFly.getRelativeRectangle(relativeRectangle);
                    editorPanel.getGestureHandler().updateMargins(relativeRectangle);
                    exportFrameCount = 0;
                }
            }
        }
    }

    /**
     * Applies the loaded photo and updates controller state to {@link #STATE_ACTIVE} state.
     *
     * @param photo Photo to be applied to the views.
     */
    public final void applyLoadedPhoto(final RotatedBitmap photo) {
        if (photo != null) {
            float zoom = photo.photoDefinition.zoom;
            synchronized (editorPanel) {
                FlyThroughAnimation firstFly = editorPanel.getPrimaryLayer();
                PhotoSeriesAnimation secondFly = editorPanel.getSecondLayer();
                firstFly.setAspect(zoom);
                firstFly.setOrientation(photo.bitmap, photo.rotation, photo.flipped, 0, true);
                secondFly.setAspect(zoom);
                secondFly.setOrientation(photo.bitmap, photo.rotation, photo.flipped, 0, false);
                applyFlyType(editorPanel.getPanelController().typeSwitchGroup.getButton(5).selectedIndex);
                applyFlySpeed();
                applyStopButtonState();
                // A quality dialog that was open before recreation is shown again once the photo
                // is ready.
                if (gifQualityState >= 0) {
                    showGifQualityDialog();
                }
                transitionTo(STATE_ACTIVE);
            }
            return;
        }
        // A null photo (failed load) goes to ERROR. This is only valid from IDLE, so it throws if
        // called twice.
        transitionTo(STATE_ERROR);
        analyticsTracker.trackStorageState(deviceInfo.isExternalStorageMounted());
        adManager.onDestroy(host);
    }

    /**
     * Performs transition to a given state. If transition is not allowed, exception is thrown.
     *
     * @param state New controller state.
     */
    public final void transitionTo(final int state) {
        // The allowed moves are 0 to IDLE, IDLE to ACTIVE or ERROR, ACTIVE to STOPPED, and STOPPED
        // to ACTIVE. Anything else throws. Nested calls from resetAnimation and
        // updateContentBounds re-enter locks already held, which Java monitors allow.
        synchronized (editorPanel) {
            synchronized (stateLock) {
                boolean valid = false;
                switch (state) {
                    case STATE_IDLE:
                        if (controllerState == 0) {
                            valid = true;
                            controllerState = state;
                            editorPanel.getPanelController().setActiveModel(
                                    editorPanel.getPanelController().speedSwitchGroup);
                            editorPanel.getPrimaryLayer().deactivate();
                            editorPanel.getSecondLayer().deactivate();
                        }
                        break;
                    case STATE_ACTIVE:
                        if (controllerState == STATE_IDLE) {
                            valid = true;
                            controllerState = state;
                            editorPanel.getPanelController().setActiveModel(
                                    editorPanel.getPanelController().typeSwitchGroup);
                            editorPanel.getPrimaryLayer().active = true;
                            editorPanel.getSecondLayer().active = true;
                        } else if (controllerState == STATE_STOPPED) {
                            valid = true;
                            // Leaving an export always resumes playback, whatever the stop button
                            // showed before.
                            editorPanel.getPanelController().typeSwitchGroup.getButton(12).selectedIndex = 1;
                            applyStopButtonState();
                            controllerState = state;
                            editorPanel.getPanelController().setActiveModel(
                                    editorPanel.getPanelController().typeSwitchGroup);
                            updateContentBounds();
                            editorPanel.setSelectionMode(false);
                        }
                        break;
                    case STATE_ERROR:
                        if (controllerState == STATE_IDLE) {
                            valid = true;
                            controllerState = state;
                            editorPanel.getPanelController().setActiveModel(
                                    editorPanel.getPanelController().toolGroup);
                        }
                        break;
                    case STATE_STOPPED:
                        if (controllerState == STATE_ACTIVE) {
                            valid = true;
                            controllerState = state;
                            editorPanel.getPanelController().setActiveModel(
                                    editorPanel.getPanelController().menuGroup);
                            // resetAnimation runs after controllerState is set to STOPPED, because
                            // it only acts in that state.
                            resetAnimation();
                            editorPanel.stopAnimation();
                            editorPanel.setSelectionMode(true);
                        }
                        break;
                    default:
                        throw new IllegalArgumentException(String.format(Locale.US,
                                "State \'%d\' is not valid.", state));
                }
                if (!valid) {
                    throw new IllegalStateException(String.format(Locale.US,
                            "State transition from \'%d\' to \'%d\' is not valid.", controllerState, state));
                }
            }
        }
    }

    /**
     * Switches active fly animation between primary and secondary fly animations.
     *
     * @param flyTypeState State of the fly type button.
     */
    public final void applyFlyType(final int flyTypeState) {
        if (flyTypeState == 2) {
            editorPanel.selectLayer(true);
        } else {
            editorPanel.selectLayer(false);
        }
        updateContentBounds();
        editorPanel.startAnimation();
    }

    /**
     * Uses current state of the stop / play button and applies it to the both animations.
     */
    public final void applyStopButtonState() {
        switch (editorPanel.getPanelController().typeSwitchGroup.getButton(12).selectedIndex) {
            case 1:
                editorPanel.getPrimaryLayer().paused = false;
                editorPanel.getSecondLayer().paused = false;
                break;
            case 2:
                editorPanel.getPrimaryLayer().paused = true;
                editorPanel.getSecondLayer().paused = true;
                break;
            default:
                throw new IllegalArgumentException("Stop button toggle state is not valid.");
        }
    }

    /**
     * Updates fly speed according to the current speed setting button state.
     */
    public final void applyFlySpeed() {
        float velocityFactor;
        switch (editorPanel.getPanelController().typeSwitchGroup.getButton(4).selectedIndex) {
            case 1:
                // A larger timeStep value is a slower speed setting. Buttons 1, 2 and 3 map to
                // 300, 150 and 90.
                velocityFactor = 300.0f;
                break;
            case 2:
                velocityFactor = 150.0f;
                break;
            case 3:
                velocityFactor = 90.0f;
                break;
            default:
                throw new IllegalArgumentException("Speed switch button toggle state is not valid.");
        }
        PhotoSeriesBase primary = editorPanel.getPrimaryLayer();
        if (velocityFactor <= 0.0) {
            throw new IllegalArgumentException("timeStep cannot be <= 0.");
        }
        primary.cycleDuration = velocityFactor;
        PhotoSeriesBase secondary = editorPanel.getSecondLayer();
        if (velocityFactor <= 0.0) {
            throw new IllegalArgumentException("timeStep cannot be <= 0.");
        }
        secondary.cycleDuration = velocityFactor;
    }

    /**
     * Called when user touches a button.
     *
     * @param button Touched button.
     */
    @Override
    public final void onButtonClicked(final Button2 button) {
        switch (button.index) {
            case 14:
                // No promo dialog is opened while the activity is paused.
                if (!isPaused) {
                    DialogWrapper removeAdsPromoDialog = promoManager.createLoader(host.getContext());
                    if (removeAdsPromoDialog != null) {
                        dialogLifecycles.add(removeAdsPromoDialog);
                        removeAdsPromoDialog.addListener(this);
                    }
                }
                break;
            case 9:
                DialogFactory am = alertManager;
                Context context = host.getContext();
                String title = dataProvider.getTitle(2131820660);
                String option1 = dataProvider.getTitle(2131820655);
                String option2 = dataProvider.getTitle(2131820661);
                String positiveButton = dataProvider.getTitle(2131820640);
                DialogWrapper dialog = am.createListDialog(context, title, new CharSequence[]{option1, option2},
                        0, positiveButton, shareClickListener, null);
                dialogLifecycles.add(dialog);
                dialog.addListener(this);
                break;
            case 2:
                String helpText = dataProvider.getLabel(2131755015);
                if (helpText == null) {
                    throw new RuntimeException("Unable to read photo edit error help.");
                }
                Spanned text = Html.fromHtml(helpText, Html.FROM_HTML_MODE_LEGACY,
                        new HtmlImageGetter(dataProvider), null);
                dialog = alertManager.createSpannedDialog(host.getContext(), text,
                        dataProvider.getTitle(2131820675),
                        dataProvider.getTitle(2131820674));
                dialogLifecycles.add(dialog);
                dialog.addListener(this);
                break;
            case 10:
                title = dataProvider.getTitle(2131820838);
                option1 = dataProvider.getTitle(2131820655);
                option2 = dataProvider.getTitle(2131820661);
                dialog = alertManager.createListDialog(host.getContext(), title, new CharSequence[]{option1, option2},
                        0,
                        dataProvider.getTitle(2131820640),
                        saveClickListener, null);
                dialogLifecycles.add(dialog);
                dialog.addListener(this);
                break;
            case 11:
                if (isStorageAvailable()) {
                    title = dataProvider.getTitle(2131820837);
                    String yes = dataProvider.getTitle(2131820590);
                    String no = dataProvider.getTitle(2131820589);
                    dialog = alertManager.createConfirmDialog(host.getContext(), title, null,
                            yes, no, deleteClickListener);
                    dialogLifecycles.add(dialog);
                    dialog.addListener(this);
                }
                break;
            case 8:
                if (isStorageAvailable()) {
                    // The features notice is marked as shown once, and only when the photo is
                    // opened for editing.
                    if (sharedPreferencesProvider.getInt("photo_view_features_notice_shown", 0) <= 0) {
                        sharedPreferencesProvider.putInt("photo_view_features_notice_shown", 1);
                    }
                    Intent intent = new Intent(host.getContext(), PhotoEditActivity.class);
                    intent.putExtra("photo_id", getPhotoId());
                    intent.putExtra("is_sample_id", isSamplePhoto);
                    host.startActivity(intent);
                }
                break;
            case 4:
                synchronized (editorPanel) {
                    Button2 speedButton = editorPanel.getPanelController().typeSwitchGroup.getButton(4);
                    // The speed cycles 1, 2, 3, then back to 1.
                    switch (speedButton.selectedIndex) {
                        case 1:
                            speedButton.selectedIndex = 2;
                            break;
                        case 2:
                            speedButton.selectedIndex = 3;
                            break;
                        case 3:
                            speedButton.selectedIndex = 1;
                            break;
                        default:
                            throw new RuntimeException(String.format(Locale.US,
                                    "Speed state \'%d\' is invalid.", speedButton.selectedIndex));
                    }
                    applyFlySpeed();
                }
                break;
            case 5:
                synchronized (editorPanel) {
                    Button2 flyTypeButton = editorPanel.getPanelController().typeSwitchGroup.getButton(5);
                    switch (flyTypeButton.selectedIndex) {
                        case 1:
                            flyTypeButton.selectedIndex = 2;
                            break;
                        case 2:
                            flyTypeButton.selectedIndex = 1;
                            break;
                        default:
                            throw new RuntimeException(String.format(Locale.US,
                                    "Fly type button state \'%d\' is invalid.", flyTypeButton.selectedIndex));
                    }
                    applyFlyType(editorPanel.getPanelController().typeSwitchGroup.getButton(5).selectedIndex);
                }
                break;
            case 12:
                synchronized (editorPanel) {
                    Button2 playSwitchButton = editorPanel.getPanelController().typeSwitchGroup.getButton(12);
                    switch (playSwitchButton.selectedIndex) {
                        case 1:
                            playSwitchButton.selectedIndex = 2;
                            break;
                        case 2:
                            playSwitchButton.selectedIndex = 1;
                            break;
                        default:
                            throw new RuntimeException(String.format(Locale.US,
                                    "Fly type button state \'%d\' is invalid.", playSwitchButton.selectedIndex));
                    }
                    applyStopButtonState();
                    updateContentBounds();
                }
                break;
            default:
                throw new IllegalArgumentException(String.format(Locale.US, "button \'%d\' identifier is not valid.",
                        button.index));
        }
    }

    /**
     * Called when the projection parameters of the scene view changed.
     *
     * @param params  Projection parameters.
     * @param isReady True, if the view size changed.
     */
    @Override
    public final void onProjectionChanged(final PointerEvent params, final boolean isReady) {
        if (params == null) {
            throw new IllegalArgumentException("parameters cannot be null.");
        }

        // The first projection callback only schedules initialization. Later calls relayout, and a
        // size change during export restarts the export's frame collection.
        if (!uiUpdateScheduled) {
            uiUpdateScheduled = true;
            host.runOnUiThread(postInitRunnable);
        } else if (isReady) {
            int state;
            synchronized (stateLock) {
                state = controllerState;
            }
            if (state == STATE_ACTIVE || state == STATE_STOPPED) {
                synchronized (editorPanel) {
                    updateContentBounds();
                }
            }
            GifExportDialog exporter = gifExporter;
            synchronized (exporter.lock) {
                // Frames captured at the old size are discarded while an export is running (state
                // 2).
                if (exporter.state == 2) {
                    exporter.pendingFrame = null;
                    exporter.frameIndex = 0;
                    exporter.frameReq = 0;
                }
            }
            resetAnimation();
        } else {
            gifExporter.resetFrameState();
        }

        // Update timeline texture size and lay out the overlay elements.
        synchronized (editorPanel) {
            if (isReady) {
                GifExportDialog.SizeTier[] qualities = gifExporter.getSizeTiers();
                // The timeline viewport uses the highest quality, the last entry, so one texture
                // covers every quality.
                ScreenSize frameSize = GifExportDialog.fitToPixelLimit(qualities[qualities.length - 1],
                        params.pointerId, params.actionType);
                editorPanel.getTimeline().setSize(frameSize.width, frameSize.height);
            }
            this.getGestureHandler().layoutElements(true);
        }
        host.getSceneView();
    }

    @Override
    public final void onDialogDismissed(final DialogWrapper dialog) {
        // The dialog stops receiving pause and resume calls.
        dialogLifecycles.remove(dialog);
    }

    @Override
    public final void onTaskComplete() {
        if (!isFinishing) {
            applyLoadedPhoto(photoLoader.getPhotoData());
        }
    }

    /**
     * Decides whether the given render target is handled by the GIF export.
     *
     * @param definition Render target.
     * @return True, if the render target was accepted by the GIF exporter.
     */
    @Override
    public final boolean accepts(final RenderTarget definition) {
        // Only usage 2 targets are passed to the exporter, and only during export.
        if (definition != null && definition.getUsage() == 2) {
            boolean exporting;
            synchronized (stateLock) {
                exporting = controllerState == STATE_STOPPED;
            }
            if (exporting) {
                return gifExporter.accepts(definition);
            }
        }
        return false;
    }

    /**
     * Controller thread advancing the animation and the GIF export.
     */
    public final class ControllerThread extends Thread {
        @Override
        public final void run() {
            long currentTimeMillis = SystemClock.uptimeMillis();
            while (true) {
                boolean invalidate = false;
                long newTimeMillis = SystemClock.uptimeMillis();
                // uptimeMillis does not go backwards. Clamping to zero is a guard so
                // updateAnimation never receives a negative step.
                long timeStep = newTimeMillis - currentTimeMillis;
                if (timeStep < 0) {
                    timeStep = 0;
                }

                // Advance the animation and update 3D scene objects.
                synchronized (editorPanel) {
                    synchronized (stateLock) {
                        boolean exporting = controllerState == STATE_STOPPED;
                        boolean frameRequested = false;
                        // Frames only advance while STOPPED, which is the export state. Reading
                        // frameCount under the exporter lock keeps it consistent with the export
                        // setup.
                        if (exporting && gifExporter.processNextFrame()) {
                            ++exportFrameCount;

                            // Set export progress to the active animated node.
                            int maxFrame;
                            synchronized (gifExporter.lock) {
                                maxFrame = gifExporter.frameCount;
                            }
                            // Progress runs from 1/frameCount up to frameCount/frameCount, so the
                            // last exported frame places the layer at position 1. For example,
                            // with 24 frames the 6th frame gives 0.25.
                            float frameNumber = ((float) exportFrameCount / (float) maxFrame);
                            editorPanel.getActiveLayer().setPosition(frameNumber);
                            frameRequested = true;
                        }
                        // While exporting, the animation's own time advance is turned off (second
                        // argument), and the scene is invalidated on every tick so each requested
                        // frame gets drawn.
                        if (editorPanel.updateAnimation(timeStep, !exporting, frameRequested) || exporting) {
                            invalidate = true;
                        }
                    }
                }

                if (invalidate) {
                    host.getSceneView();
                }

                // Sleep for a while and let other threads do the job.
                try {
                    // A tick runs about every 30 ms plus the work time. The previous time is
                    // updated only after a completed sleep, so the measured step includes the
                    // sleep.
                    Thread.sleep(30L);
                    currentTimeMillis = newTimeMillis;
                } catch (InterruptedException e) {
                    interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Task used to save a single image to a gallery.
     */
    public static final class SaveToGalleryTask extends BackgroundTask<Integer, Void, Boolean> {
        /**
         * Photo gallery manager.
         */
        public final PhotoGalleryManager galleryManager;

        /**
         * Toast messenger.
         */
        public final ToastPresenter messenger;

        /**
         * Analytics tracker.
         */
        public final AnalyticsTracker analytics;

        /**
         * Creates new save to gallery task object.
         *
         * @param galleryManager Photo gallery manager.
         * @param messenger      Toast messenger.
         * @param analytics      Analytics tracker.
         */
        public SaveToGalleryTask(final PhotoGalleryManager galleryManager, final ToastPresenter messenger,
                                  final AnalyticsTracker analytics) {
            this.galleryManager = galleryManager;
            this.messenger = messenger;
            this.analytics = analytics;
        }

        @Override
        public final Boolean doInBackground(Integer[] params) {
            int photoId = params[0];
            return galleryManager.insertPhotoIntoMediaStore(photoId);
        }

        @Override
        public final void onPostExecute(final Boolean result) {
            // Unboxing throws if the background result is null.
            boolean saved = result;
            ToastPresenter messenger = this.messenger;
            if (!saved) {
                messenger.showToast(2131820670, true);
                analytics.trackError("Image gallery saving task error");
                return;
            }
            messenger.showToast(2131820839, true);
        }
    }

    /**
     * Task used to prepare a photo file for sharing as a background process.
     */
    public final class SharePhotoTask extends BackgroundTask<Integer, Void, File> {
        @Override
        public final File doInBackground(Integer[] params) {
            Integer photoId = params[0];
            return photoGalleryManager.createExportFile(photoId);
        }

        @Override
        public final void onPostExecute(File result) {
            sharePhotoFile(PhotoViewController.this, result);
        }
    }
}

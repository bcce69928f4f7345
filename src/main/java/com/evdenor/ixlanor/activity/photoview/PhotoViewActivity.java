/*
 * Displays one photo in an OpenGL scene view and hands nearly all behaviour to a
 * PhotoViewController. onCreate builds that controller from app component dependencies and a photo
 * load task. The task is taken from the retained instance, or chosen from saved state and intent
 * extras. Lifecycle, permission and back-press callbacks cast presenter to PhotoViewController and
 * forward to it, so presenter must be set in onCreate before any of them run. onSaveInstanceState
 * writes the photo id, controller switches and orientation that a recreated onCreate and
 * controller read back.
 */
package com.evdenor.ixlanor.activity.photoview;

import core.PermissionHelper;

import photo.CameraSizeStrategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;

import com.google.android.gms.internal.measurement.Y2_2;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;

import androidx.appcompat.app.AlertDialog;
import compat.Lifecycle;

import app.photo.presenter.ScreenSize;

import app.media.BitmapSelector;
import app.media.EntryIndex;

import java.util.ArrayList;

import n2.h_2;
import n2.x_2;
import tasks.Tasks;

import app.di.AppComponent;
import app.di.ComponentFactory;

import app.activity.ActivityResultHolder;
import app.activity.SessionHolder;
import app.ads2.AdManager;
import app.device.DeviceInfo;
import app.editor.panel.PanelFactory;
import app.gif.GifCreator;
import app.media.FileOperations;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.photo2.CachedPhotoLoadTask;
import app.photo2.PhotoLoadTask;
import app.photo2.PhotoLoadTask2;
import app.photo2.PhotoProcessingTask;
import app.photo2.PhotoViewLoadTask;
import app.photoview.controller.GifDialogDependencies;
import app.photoview.controller.GifExportDialog;
import app.photoview.controller.GifHost;
import app.photoview.controller.PhotoViewController;
import app.photoview.controller.PhotoViewListener;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.RotatedBitmap;
import app.promo.PromoStorage;
import definitions.PhotoWindowDefinitionProvider;
import com.evdenor.ixlanor.photo.processing.PhotoProcessor;
import logging.Logger;
import overlay.ElementManager;
import analytics.AnalyticsTracker;
import cache.CacheEntry;
import cache.CacheKey;
import review.TaskResultReceiver;
import host.ActivityHost;
import ui.dialog.DialogFactory;
import ui.dialog.DialogLifecycle;
import ui.dialog.ToastPresenter;

/**
 * Shows the selected photo.
 */
public class PhotoViewActivity extends Lifecycle implements GifHost {

    /**
     * Bound to the main looper when the activity is constructed, so runDelayed always runs its
     * action on the main thread, whichever thread calls it.
     */
    public final Handler mainHandler;

    /**
     * The device info.
     */
    public DeviceInfo photoRepository;

    /**
     * The photo catalog.
     */
    public PhotoGalleryManager galleryStore;

    /**
     * Photo view controller.
     */
    public PhotoViewListener presenter;

    /**
     * Photo view components.
     */
    public GifDialogDependencies presenterComponents;

    /**
     * Originally requested orientation.
     */
    public int requestedOrientation;

    /**
     * The scene OpenGL view.
     */
    public SceneGLSurfaceView sceneView;

    /**
     * Factory of the photo load tasks.
     */
    public CameraSizeStrategy dialogFactory;

    /**
     * The analytics tracker.
     */
    public AnalyticsTracker analytics;

    /**
     * Creates new photo view activity with defaults.
     */
    public PhotoViewActivity() {
        super();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean isHostActive() {
        // Readiness means the scene view has been laid out; getScreenSize throws until then, so
        // callers check this first.
        return sceneView.isLaidOut();
    }

    @Override
    public final ScreenSize getScreenSize() {
        // Before layout the view width and height are still zero, so an exception is thrown
        // instead of returning an empty size.
        if (!sceneView.isLaidOut()) {
            throw new IllegalStateException("Unable to get scene view size - layout not done");
        }
        return new ScreenSize(sceneView.getWidth(), sceneView.getHeight());
    }

    @Override
    public final void onBackPressed() {
        PhotoViewController photoViewController = (PhotoViewController) presenter;
        int currentState;
        // controllerState is read under the controller's stateLock and copied to a local, so the
        // checks below use one consistent value.
        synchronized (photoViewController.stateLock) {
            currentState = photoViewController.controllerState;
        }
        // Finishes at once for a sample photo, after the features notice has been opened
        // (isInitialized is set further down), or whenever the controller state is anything but 2.
        if (photoViewController.isSamplePhoto || photoViewController.isInitialized || currentState != 2) {
            photoViewController.host.finish();
            return;
        }
        PreferenceStore preferenceStore = photoViewController.sharedPreferencesProvider;
        AnalyticsTracker analyticsTracker = photoViewController.analyticsTracker;
        Y2_2 reviewHandler = photoViewController.reviewManager;
        // When the session holder has an entry, the review flow is launched and the method returns
        // without finishing the activity.
        if (((SessionHolder) reviewHandler.w).hasEntry()) {
            SessionHolder holder = (SessionHolder) reviewHandler.w;
            if (holder.hasEntry()) {
                CacheKey key = holder.cacheKey;
                Activity caller = holder.listener;
                CacheEntry cacheEntry = holder.cacheEntry;
                final x_2 flowTask;
                // An empty cache entry launches nothing and uses an already completed task with a
                // null result.
                if (cacheEntry.isEmpty()) {
                    flowTask = Tasks.forResult(null);
                } else {
                    // Passes the confirmation intent, the caller's current system UI visibility
                    // and a TaskResultReceiver built on key.handler and source to the wrapper
                    // activity.
                    Intent intent = new Intent(caller, PlayCoreDialogWrapperActivity.class);
                    intent.putExtra("confirmation_intent", cacheEntry.getConfirmationIntent());
                    intent.putExtra("window_flags", caller.getWindow().getDecorView().getWindowSystemUiVisibility());
                    h_2 source = new h_2();
                    intent.putExtra("result_receiver", new TaskResultReceiver(key.handler, source));
                    caller.startActivity(intent);
                    flowTask = source.a;
                }
                // Clearing cacheEntry makes the entry single-use. The pending-exit count is reset
                // to 0, and isSuspended marks that a flow was started, so a later press that
                // reaches the error branch logs a flow error.
                flowTask.m(new ActivityResultHolder(holder));
                holder.cacheEntry = null;
                analyticsTracker.flush();
                preferenceStore.putInt("rating_notice_state_new", 0);
                reviewHandler.a();
                photoViewController.isSuspended = true;
                return;
            }
        }
        // isSuspended is checked first, so a preparation error is logged only when no flow was
        // started.
        if (photoViewController.isSuspended) {
            analyticsTracker.logError("In app review flow error");
        } else if (photoViewController.reviewRequested) {
            analyticsTracker.logError("In app review preparation error");
        }
        // Example: opened at elapsed 100000 ms and back pressed at 120000 ms gives 20000, which is
        // at least 13000, so a stored count of 2 becomes 3. A press at 110000 ms leaves it
        // unchanged.
        if (reviewHandler.b()) {
            long exitTime = SystemClock.elapsedRealtime() - photoViewController.lastFrameTime;
            // Count the exit only after at least 13 seconds since the start.
            if (exitTime >= 13000) {
                int pendingExitCount = preferenceStore.getInt("rating_notice_state_new", 0);
                preferenceStore.putInt("rating_notice_state_new", ++pendingExitCount);
            }
        }
        ResourceProvider dataProvider = photoViewController.dataProvider;
        PreferenceStore preferences = photoViewController.sharedPreferencesProvider;
        // The features notice is shown once: the first press that gets here stores 1 and opens the
        // dialog instead of finishing. Any later press then finishes, either at the isInitialized
        // check above or here because the stored value is positive.
        int noticeState = preferences.getInt("photo_view_features_notice_shown", 0);
        if (noticeState > 0) {
            photoViewController.host.finish();
        } else {
            preferences.putInt("photo_view_features_notice_shown", 1);
            photoViewController.isInitialized = true;
            photoViewController.alertManager.createLayoutDialog(
                photoViewController.host.getContext(),
                2131427470,
                dataProvider.getTitle(2131820843),
                dataProvider.getTitle(2131820674)
            );
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        // Save the original requested orientation.
        super.onCreate(savedInstanceState);
        // -999 marks "nothing saved". Example: a fresh launch reads the current requested
        // orientation, such as -1 for unspecified, while a restore reuses the value
        // onSaveInstanceState stored, so the activity's original value survives recreation.
        int originalReqOrientation = (savedInstanceState == null) ? -999 : savedInstanceState.getInt("originla_req_orientation", -999);
        if (originalReqOrientation > -999) {
            requestedOrientation = originalReqOrientation;
        } else {
            requestedOrientation = getRequestedOrientation();
        }

        // Get the app component.
        AppComponent mainComponent = ((ComponentFactory) getApplication()).build();

        // Create gif dialog.
        Logger cacheManager = mainComponent.dbProvider.get();
        // Some providers are asked more than once for the same type; each result is passed only to
        // the consumer built from it.
        AdManager adStorage = mainComponent.filterCatalog.get();
        PhotoGalleryManager cameraManager = mainComponent.editorSession.get();
        ResourceProvider dataProvider = mainComponent.apiProvider.get();
        DeviceInfo deviceInfo = mainComponent.adStorage.get();
        PanelFactory fileChecker = mainComponent.adsConsent.get();
        ToastPresenter toastManager = mainComponent.promoManager.get();
        DialogFactory settings = mainComponent.licenseChecker.get();
        PhotoWindowDefinitionProvider galleryManager = mainComponent.ratingPrompt.get();

        Logger logger = mainComponent.dbProvider.get();
        Logger dbProvider = mainComponent.dbProvider.get();
        BitmapSelector gifOptionsProvider = mainComponent.widgetUpdater.get();
        // The GIF creator is built before the export dialog because the dialog receives it.
        GifCreator gifCreator = new GifCreator(dbProvider, gifOptionsProvider);

        DeviceInfo deviceInfo2 = mainComponent.adStorage.get();
        ToastPresenter toastManager2 = mainComponent.promoManager.get();
        PhotoGalleryManager cameraManager2 = mainComponent.editorSession.get();
        FileOperations fileManager = mainComponent.networkProvider.get();
        ResourceProvider dataProvider2 = mainComponent.apiProvider.get();
        AnalyticsTracker analytics = mainComponent.adRequester.get();
        GifExportDialog gifDialog = new GifExportDialog(logger, gifCreator, deviceInfo2, toastManager2, cameraManager2, fileManager, dataProvider2, analytics);

        EntryIndex billingManager = mainComponent.billingClient.get();
        AnalyticsTracker analyticsTracker = mainComponent.adRequester.get();
        PreferenceStore sharedPreferences = mainComponent.sessionProvider.get();
        PromoStorage promoPolicy = mainComponent.promoPolicy.get();
        PreferenceStore preferenceStore = mainComponent.sessionProvider.get();
        SessionHolder sessionHolder = new SessionHolder();
        // Each activity instance gets a new SessionHolder, so review session data does not carry
        // over from an earlier instance.
        Y2_2 reviewHandler = new Y2_2(preferenceStore, sessionHolder);

        this.presenterComponents = new GifDialogDependencies(
            cacheManager,
            adStorage,
            fileChecker,
            cameraManager,
            dataProvider,
            deviceInfo,
            toastManager,
            galleryManager,
            gifDialog,
            billingManager,
            settings,
            analyticsTracker,
            sharedPreferences,
            promoPolicy,
            reviewHandler
        );

        // Initialize photo load task factory.
        ResourceProvider dataProvider3 = mainComponent.apiProvider.get();
        PhotoGalleryManager cameraManager3 = mainComponent.editorSession.get();
        PhotoProcessor wallpaperSetter = mainComponent.wallpaperSetter.get();
        AnalyticsTracker analyticsTracker3 = mainComponent.adRequester.get();
        // The factory's fields feed every load task constructor in the switch below, so it must
        // exist before the switch runs.
        dialogFactory = new CameraSizeStrategy(analyticsTracker3, cameraManager3, wallpaperSetter, dataProvider3);

        // Initialize analytics and photo repository fields.
        this.analytics = mainComponent.adRequester.get();
        photoRepository = mainComponent.adStorage.get();
        galleryStore = mainComponent.editorSession.get();

        // Get arguments.
        int selectedPhotoId = (savedInstanceState != null) ? savedInstanceState.getInt("photo_id", 0) : 0;
        Intent intent = getIntent();
        boolean isSamplePhoto = (intent != null) && intent.getBooleanExtra("is_sample_id", false);

        PhotoLoadTask callback = null;
        // A retained object wins and the intent is not read for a task. If that object is not a
        // PhotoLoadTask, callback stays null.
        ComponentActivity.d_2 lastInstance = (ComponentActivity.d_2) getLastNonConfigurationInstance();
        Object retainedObject = lastInstance != null ? lastInstance.a : null;
        if (retainedObject != null) {
            if (retainedObject instanceof PhotoLoadTask) {
                callback = (PhotoLoadTask) retainedObject;
            }
        } else if (intent != null) {
            // Get the photo type and id from the intent.
            int initialSelectedPhotoId = intent.getIntExtra("photo_id", 0);
            int photoType = intent.getIntExtra("type", -1);
            // A restored id above zero always forces type 1. For types 2, 3 and 4 without one, a
            // positive galleryStore.getCommittedPhotoId() replaces both. Example: type 3 with extra id 7 and
            // getCommittedPhotoId() 5 loads id 5 through PhotoViewLoadTask; getCommittedPhotoId() 0 keeps id 7 with
            // CachedPhotoLoadTask.
            if (selectedPhotoId <= 0) {
                if ((photoType == 2) || (photoType == 4) || (photoType == 3)) {
                    // For these types prefer the photo id provided by the gallery.
                    selectedPhotoId = galleryStore.getCommittedPhotoId();
                    if (selectedPhotoId > 0) {
                        photoType = 1;
                    } else {
                        selectedPhotoId = initialSelectedPhotoId;
                    }
                } else {
                    selectedPhotoId = initialSelectedPhotoId;
                }
            } else {
                photoType = 1;
            }

            // Type 2 is the only task built without a photo id. Type 5, like a missing intent,
            // leaves callback null, and any unknown type stops creation with an exception.
            switch (photoType) {
                case 1:
                    callback = new PhotoViewLoadTask(
                        selectedPhotoId,
                        dialogFactory.resourceProvider,
                        dialogFactory.galleryManager,
                        dialogFactory.analyticsTracker,
                        this);
                    break;
                case 2:
                    callback = new PhotoProcessingTask(
                        dialogFactory.analyticsTracker,
                        dialogFactory.galleryManager,
                        dialogFactory.wallpaperSetter,
                        dialogFactory.resourceProvider);
                    break;
                case 3:
                    callback = new CachedPhotoLoadTask(
                        selectedPhotoId,
                        dialogFactory.resourceProvider,
                        dialogFactory.galleryManager,
                        dialogFactory.wallpaperSetter,
                        dialogFactory.analyticsTracker);
                    break;
                case 4:
                    callback = new PhotoLoadTask2(
                        selectedPhotoId,
                        dialogFactory.resourceProvider,
                        dialogFactory.galleryManager,
                        dialogFactory.wallpaperSetter,
                        dialogFactory.analyticsTracker);
                    break;
                case 5:
                    break;
                default:
                    throw new IllegalStateException("Unable to initialize photo view activity with type: '" + photoType + "'.");
            }
        }

        // Set up presenter.
        this.presenter = new PhotoViewController(
            this,
            savedInstanceState,
            isSamplePhoto,
            presenterComponents.logger,
            presenterComponents.storage,
            presenterComponents.fileChecker,
            presenterComponents.cameraManager,
            presenterComponents.dataProvider,
            presenterComponents.deviceInfo,
            presenterComponents.toastManager,
            presenterComponents.galleryManager,
            presenterComponents.gifDialog,
            presenterComponents.fileManager,
            presenterComponents.settings,
            callback,
            presenterComponents.analytics,
            presenterComponents.sizeProvider,
            presenterComponents.adsManager,
            presenterComponents.measurementSettings
        );

        // Setup the content view.
        setContentView(2131427359);

        // The scene view exists only after setContentView; later calls such as readTextureLimit
        // and isHostActive dereference it, so its absence fails creation here.
        sceneView = findViewById(2131230800);
        if (sceneView == null) {
            throw new RuntimeException("Unable to create PhotoViewActivity - scene OpenGL view is not available.");
        }

        PhotoViewController controller = (PhotoViewController) presenter;
        // Starting time for the 13-second rule that onBackPressed applies to the exit count.
        controller.lastFrameTime = SystemClock.elapsedRealtime();
        // The controller is set up in this order: ad manager call, initialize, gesture scene,
        // texture limit read from the scene view, surface attach, then frame receiver registration
        // on the host's scene view.
        controller.adManager.onPause((ActivityHost) controller.host);
        controller.initialize();
        controller.getGestureHandler().setScene(controller);
        controller.readTextureLimit(sceneView);
        controller.attachSurface();
        controller.host.getSceneView().setRenderedFrameReceiver(controller);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onPause() {
        ((PhotoViewController) presenter).onPause();
        // The controller pauses before super.onPause, while onResume calls super first and resumes
        // the controller afterwards.
        super.onPause();
    }

    @Override
    public final void requestAppPermissions(String[] permissions, int requestCode) {
        PermissionHelper.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results arriving on any other thread end in an exception before the controller is
        // touched.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Permission request result has to be received on main thread.");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PhotoViewController controller = (PhotoViewController) presenter;
        // Only the request code the controller stored as pending is accepted. It is reset to 0, so
        // a repeated result for the same code goes to the error log. Codes other than 7 and 8 just
        // clear it.
        if (controller.storagePermissionState == requestCode) {
            controller.storagePermissionState = 0;
            if (requestCode == 7) {
                // Saving proceeds only when exactly one permission, write external storage, came
                // back with grant result 0 (granted). Code 7 saves the GIF and code 8 saves to the
                // gallery.
                if ((permissions.length == 1)
                    && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")
                    && (grantResults[0] == 0)
                ) {
                    controller.gifExporter.saveGif();
                }
            } else if (requestCode == 8) {
                if ((permissions.length == 1)
                    && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")
                    && (grantResults[0] == 0)
                ) {
                    controller.saveToGallery();
                }
            }
        } else {
            controller.analyticsTracker.logError("Permissions result unexpected");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((PhotoViewController) presenter).onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PhotoLoadTask photoLoader = ((PhotoViewController) presenter).photoLoader;
        // Stores 0 when there is no loader; onCreate treats 0 as "no restored photo" and falls
        // back to the intent.
        outState.putInt("photo_id", photoLoader != null ? photoLoader.getPhotoIdentifier() : 0);
        PhotoViewController controller = (PhotoViewController) presenter;
        Bundle controllerState = new Bundle();
        controllerState.putInt("gif_quality_state", controller.gifQualityState);
        controllerState.putBoolean("show_ads", controller.showAds);
        controllerState.putBoolean("show_inter_ads", controller.showInterstitialAds);
        // The panel buttons are read under the editorPanel lock so the three values come from one
        // consistent state.
        synchronized (controller.editorPanel) {
            ElementManager elements = controller.editorPanel.getPanelController().typeSwitchGroup;
            controllerState.putBoolean("fly_stopped", elements.getButton(12).selectedIndex == 2);
            int speedState = elements.getButton(4).selectedIndex;
            // Only indexes 1 to 3 are written, as the same number; any other index makes saving
            // throw.
            switch (speedState) {
                case 1:
                    controllerState.putInt("fly_speed", 1);
                    break;
                case 2:
                    controllerState.putInt("fly_speed", 2);
                    break;
                case 3:
                    controllerState.putInt("fly_speed", 3);
                    break;
                default:
                    throw new IllegalArgumentException("Speed switch button toggle state is not valid.");
            }
            // Example: button 5 at index 1 saves fly_type 0, and index 0 or 2 saves 1.
            controllerState.putInt("fly_type", elements.getButton(5).selectedIndex != 1 ? 1 : 0);
        }
        outState.putAll(controllerState);
        // Read back at the start of onCreate under the same key.
        outState.putInt("originla_req_orientation", requestedOrientation);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        PhotoViewController controller = (PhotoViewController) presenter;
        // Marks the controller as finishing before any teardown runs.
        controller.isFinishing = true;
        // wasPaused is set by retainTask when the loader is handed to the next instance; only when
        // it is not set is the loader cancelled and its bitmap recycled.
        if (!controller.wasPaused) {
            if (controller.photoLoader != null) {
                controller.photoLoader.cancel(false);
            }
            // getPhotoData is read after cancel(false), and a null result means there is no bitmap
            // to recycle.
            RotatedBitmap result = controller.photoLoader != null ? controller.photoLoader.getPhotoData() : null;
            if (result != null) {
                result.bitmap.recycle();
            }
        }
        // Dismiss the open dialogs using a copy of the list.
        ArrayList dialogs = (ArrayList) controller.dialogLifecycles.clone();
        // Looping over the clone keeps the loop apart from any change a dismiss makes to the
        // controller's own list.
        for (Object dialog : dialogs) {
            ((DialogLifecycle) dialog).dismiss();
        }
        GifExportDialog gifExporter = controller.gifExporter;
        // The export dialog is read and dismissed under the exporter's lock, so another thread
        // holding that lock cannot change the reference in between.
        synchronized (gifExporter.lock) {
            AlertDialog exportDialog = gifExporter.dialog;
            if (exportDialog != null) {
                exportDialog.dismiss();
            }
        }
        ((SessionHolder) controller.reviewManager.w).reset();
        controller.adManager.initialize((ActivityHost) controller.host);
        // Asks the runtime to collect garbage before the activity is destroyed; the call is only a
        // hint.
        System.gc();
        super.onDestroy();
    }

    /**
     * Posts the action on the main thread with a fixed delay.
     *
     * @param action The action.
     * @param delay  The requested delay, not used.
     */
    @Override
    public final void runDelayed(final Runnable action, final int delay) {
        // Example: runDelayed(r, 2000) still runs r about 500 ms later on the main thread.
        mainHandler.postDelayed(action, 500);
    }

    /**
     * Keeps the screen on while the host is busy.
     *
     * @param isBusy True if the Activity is busy.
     */
    @Override
    public final void setBusy(boolean isBusy) {
        // The flag lives on the window, so it is dropped when the window goes away even without
        // setBusy(false).
        if (isBusy) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Returns the object for later use.
     *
     * @return The object for later use.
     */
    @Override
    public final Object retainTask() {
        // Setting wasPaused keeps onDestroy from cancelling the loader and recycling its bitmap;
        // the returned loader becomes the retained object that onCreate reuses.
        PhotoViewController controller = (PhotoViewController) presenter;
        controller.wasPaused = true;
        return controller.photoLoader;
    }

    @Override
    public final RelativeLayout getMainLayout() {
        // Looked up on each call, so it returns null before setContentView or if the layout lacks
        // this id.
        return findViewById(2131230799);
    }

    @Override
    public final SceneGLSurfaceView getSceneView() {
        return sceneView;
    }

    @Override
    public final RelativeLayout getAdContainer() {
        // Always null, so callers get no ad container from this host.
        return null;
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent ev) {
        // Returning true without calling super consumes every trackball event, so none reach the
        // views.
        return true;
    }

    @Override
    public final PhotoViewActivity getActivity() {
        // Returns this instance typed as PhotoViewActivity for callers that work with the host
        // interface.
        return this;
    }
}

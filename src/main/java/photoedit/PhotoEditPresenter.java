package photoedit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;

import app.ads2.AdManager;
import analytics.AnalyticsTracker;
import app.curve.ContentShape;
import app.photo.presenter.BackgroundTask;
import app.photo.presenter.HtmlImageGetter;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.device.DeviceInfo;
import app.device.NetworkStatus;
import app.ixlanor.image.PhotoDefinition;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.RotatedBitmap;
import render.scene.PointerEvent;
import logging.Logger;
import metadata.PhotoMetadataProvider;
import orientation.CameraSceneRenderer;
import orientation.OrientationManager;
import overlay.Button2;
import overlay.GestureHandler;
import presenter.PhotoChangeListener;
import definitions.ImageLoaderSettings;
import definitions.PhotoWindowDefinitionProvider;
import scene.PhotoEditScene;
import scene.VisibilityMap;
import scenegraph.SceneComponents;
import app.photo.render.PhotoOrientationListener;
import app.photo.series.PhotoSeriesView;
import app.photo.IxlaNorController;

import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.ixlanor.activity.photoedit.PhotoEditActivity;
import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;

import ui.dialog.DialogFactory;
import ui.dialog.TouchGestureManager;
import ui.dialog.ToastPresenter;

/**
 * Controls the {@link PhotoEditView} interface and implements the logic of the
 * photo edit screen.
 */
public final class PhotoEditPresenter extends PhotoChangeListener<PhotoEditView, PhotoEditScene> implements PhotoEditPresenterContract {

    /**
     * Lock guarding the loaded photo data.
     */
    public final Object photoLock = new Object();

    /**
     * Object responsible for loading/saving photos in the gallery storage.
     */
    public final PhotoGalleryManager photoGalleryManager;

    /**
     * Data provider.
     */
    public final ResourceProvider dataProvider;

    /**
     * Dialog manager used to display all alert dialogs.
     */
    public final DialogFactory alertManager;

    /**
     * Provides photo window definitions for the photo displayed on the screen.
     */
    public final PhotoWindowDefinitionProvider ixlaNorDefinitionProvider;

    /**
     * Used to describe the windowed photo that is saved to the gallery.
     */
    public final ImageLoaderSettings windowedPhotoDescriptionProvider;

    /**
     * Object used to build the scene.
     */
    public final PhotoMetadataProvider sceneBuilder;

    /**
     * Provides application shared preferences.
     */
    public final PreferenceStore applicationSharedPreferencesProvider;

    /**
     * Lock used to hold the state.
     */
    public final Object stateLock = new Object();

    /**
     * State in which the presenter is initially.
     */
    private static final int STATE_INITIAL = 0;

    /**
     * State while the photo is being loaded.
     */
    private static final int STATE_BEFORE_LOAD = 1;

    /**
     * State after the photo has been loaded successfully.
     */
    private static final int STATE_AFTER_LOAD = 2;

    /**
     * State after the photo could not be loaded.
     */
    private static final int STATE_LOAD_FAILED = 3;

    /**
     * State holding one of STATE_* constants.
     */
    public int state;

    /**
     * Whether the first window update has been received and the load task scheduled.
     */
    public boolean isUpdateScheduled;

    /**
     * Photo id of the photo shown on the screen. It is id of the photo in the
     * gallery open for editing, not the rendered photo.
     */
    public int photoId;

    /**
     * A flag that indicates if photo shown on the screen is from the sample gallery.
     * Passed on to the photo view when the existing photo is updated.
     */
    public boolean isSampleId;

    /**
     * Network status; saving requires a connection.
     */
    public NetworkStatus networkMonitor;

    /**
     * Reference to the async task used to load photo.
     */
    public BackgroundTask<Void, Void, RotatedBitmap> loadTask;

    /**
     * Contains the photo data shown to the user on the screen.
     */
    public RotatedBitmap photoData;

    /**
     * Rotation offset (0 or 270) chosen for a photo loaded without a definition.
     */
    public int rotationOffset;

    /**
     * Whether the load task has been cancelled.
     */
    public boolean isLoadCancelled = false;

    /**
     * Whether navigation to the photo view has already started.
     */
    public boolean isNavigating = false;

    /**
     * Handles the answer to the save prompt shown for an existing photo.
     */
    public final DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        // Cancel the dialog before navigating, because openPhotoView finishes the activity.
        @Override
        public void onClick(final DialogInterface dialog, final int i) {
            dialog.cancel();
            // Positive updates the existing photo in the photo view. Negative shows it as a new
            // photo. Any other button, such as neutral, does nothing.
            if (i == DialogInterface.BUTTON_POSITIVE) {
                // Show the result as an update of the existing photo.
                openPhotoView(false);
            } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                openPhotoView(true);
            }
        }
    };

    /**
     * Constructor.
     * @param activity {@link PhotoEditActivity} this controller is controlling.
     * @param logger Logger.
     * @param adManager Ad manager.
     * @param sceneBuilder Object used to build the scene.
     * @param touchGestureManager Picks up and parses the touch gestures.
     * @param renderSettings Render settings for the series view.
     * @param dataProvider Data provider.
     * @param alertManager Alert manager.
     * @param ixlaNorDefinitionProvider Provides photo window definitions for the photo displayed on the screen.
     * @param windowedPhotoDescriptionProvider Used to describe the windowed photo that is saved to the gallery.
     * @param applicationSharedPreferencesProvider Provides application shared preferences.
     */
    public PhotoEditPresenter(final PhotoEditActivity activity,
                       final Logger logger,
                       final AdManager adManager,
                       final PhotoMetadataProvider sceneBuilder,
                       final TouchGestureManager touchGestureManager,
                       final OrientationManager renderSettings,
                       final DeviceInfo deviceInfo,
                       final ToastPresenter toastManager,
                       final PhotoGalleryManager photoGalleryManager,
                       final ResourceProvider dataProvider,
                       final DialogFactory alertManager,
                       final PhotoWindowDefinitionProvider ixlaNorDefinitionProvider,
                       final ImageLoaderSettings windowedPhotoDescriptionProvider,
                       final AnalyticsTracker analyticsTracker,
                       final PreferenceStore applicationSharedPreferencesProvider) {
        super(activity, logger, adManager, deviceInfo, toastManager, analyticsTracker,
                touchGestureManager, renderSettings);
        if (sceneBuilder == null) {
            throw new IllegalArgumentException("sceneBuilder cannot be null.");
        }
        if (photoGalleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager cannot be null.");
        }
        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }
        if (alertManager == null) {
            throw new IllegalArgumentException("alertManager cannot be null.");
        }
        if (ixlaNorDefinitionProvider == null) {
            throw new IllegalArgumentException("ixlaNorDefinitionProvider cannot be null.");
        }
        if (windowedPhotoDescriptionProvider == null) {
            throw new IllegalArgumentException("windowedPhotoDescriptionProvider cannot be null.");
        }
        if (applicationSharedPreferencesProvider == null) {
            throw new IllegalArgumentException("applicationSharedPreferencesProvider cannot be null.");
        }

        this.sceneBuilder = sceneBuilder;
        this.photoGalleryManager = photoGalleryManager;
        this.dataProvider = dataProvider;
        this.alertManager = alertManager;
        this.ixlaNorDefinitionProvider = ixlaNorDefinitionProvider;
        this.windowedPhotoDescriptionProvider = windowedPhotoDescriptionProvider;
        this.applicationSharedPreferencesProvider = applicationSharedPreferencesProvider;
    }

    @Override
    public void onStart() {
        // Build the scene.
        final SceneComponents sceneComponents = sceneBuilder.build();
        // The scene must be assigned before setState below, because setState and every later
        // handler synchronize on it.
        scene = sceneComponents;

        // Register this presenter as the window controller listener.
        final IxlaNorController controller =
                sceneComponents.getSceneGraph().getWindowController();
        // Route window updates to this presenter. The first update is what schedules the photo
        // load.
        controller.listener = this;

        // Moves from STATE_INITIAL to STATE_BEFORE_LOAD. A second onStart would throw, because
        // this transition is only allowed from the initial state.
        setState(STATE_BEFORE_LOAD);
    }

    @Override
    public void onStop() {
        logger.getClass();
        // Rendering is paused before super.onStop, and resumed after super.onResume, so the two
        // stay symmetric.
        pauseRendering();
        ((CameraSceneRenderer)renderSettings).orientationListener.disable();

        super.onStop();
    }

    @Override
    public void onResume() {
        logger.getClass();
        super.onResume();
        renderSettings.enable();

        resumeRendering();
    }

    /**
     * Updates the state of the window type toggle button to match the provided window type.
     * @param windowType Window type, 1 or 2.
     */
    public void setWindowType(final int windowType) {
        // Button state values mirror window types 1 and 2 one to one. Any other type throws rather
        // than leaving the toggle in an unknown state.
        synchronized(scene) {
            int buttonState;
            if (windowType == 1) {
                buttonState = 1;
            } else if (windowType == 2) {
                buttonState = 2;
            } else {
                throw new IllegalArgumentException("Unknown window type '" + windowType + "'.");
            }
            // Button 4 is the window type toggle.
            scene.getSceneGraph().getControls()
                    .getButton(4)
                    .selectedIndex = buttonState;
        }

    }

    /**
     * Saves the windowed photo and changes the activity to the photo view activity.
     *
     * @param showAsNewPhoto False to show the result as an update of the photo
     *                       with {@link #photoId}; true otherwise.
     */
    public void openPhotoView(final boolean showAsNewPhoto) {
        // Only allow one navigation.
        if (!isNavigating) {
            // Guards against double taps and the dialog firing twice. Once set, the flag is never
            // cleared, because the activity finishes.
            isNavigating = true;
        } else {
            return;
        }

        final PhotoDefinition photoDefinition;
        // Input and scene updates are stopped under the scene lock before the window is read, so
        // the saved definition cannot change while it is being built.
        synchronized (scene) {
            scene.getSceneGraph().disableInput();

            scene.stopUpdates();

            int rotationAngle;
            synchronized (photoLock) {
                // An existing photo uses the rotation from its stored definition. A default photo
                // uses the 0 or 270 offset chosen in onPhotoLoaded. This assumes the existing
                // photo loaded with a definition.
                if (photoId > 0) {
                    // Rotation angle of the loaded photo definition.
                    rotationAngle = photoData.photoDefinition.offsetY;
                } else {
                    rotationAngle = rotationOffset;
                }
            }
            
            // Describe the windowed photo using the rotation angle.
            final int correctionAngle = rotationAngle;
            photoDefinition = windowedPhotoDescriptionProvider.createPhotoDefinition(
                    scene.getSceneGraph().getWindowController().ixlaNor,
                    scene.getSeriesView(),
                    correctionAngle);
        }

        final Intent intent = new Intent(view.getContext(), PhotoViewActivity.class);
        // Removes all of the activities above the photo view from the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        boolean photoSaved;
        // An existing id is updated in place. Otherwise a new gallery entry is added.
        if (photoId > 0) {
            photoSaved = photoGalleryManager.savePhoto(photoDefinition, null, false);
        } else {
            photoSaved = photoGalleryManager.saveDescription(photoDefinition);
        }

        // Intent "type": 4 means a new photo derived from an existing id, 2 a brand-new photo, 3
        // an update of the existing photo, and 5 a failed save.
        if (photoSaved) {
            if (showAsNewPhoto) {
                if (photoId > 0) {
                    intent.putExtra("type", 4);
                    intent.putExtra("photo_id", photoId);
                } else {
                    intent.putExtra("type", 2);
                }
            } else {
                // Only the dialog path passes false, and that dialog is only shown when photoId >
                // 0.
                if (photoId <= 0) {
                    throw new IllegalStateException("Unable to update existing photo without photo id.");
                }
                // Opens photo view with updated existing photo.
                intent.putExtra("type", 3);
                intent.putExtra("photo_id", photoId);
                if (isSampleId) {
                    intent.putExtra("is_sample_id", true);
                }
            }
        } else {
            // Saving failed.
            intent.putExtra("type", 5);
        }

        // Start the new activity.
        view.startActivity(intent);

        // Destroy current activity.
        view.finish();
    }

    /**
     * Callback used by the load tasks to pass the loaded photo or inform
     * the presenter that it could not be loaded.
     *
     * @param photoRotatedBitmap Loaded photo data. Can be null if the photo could not be loaded.
     */
    public void onPhotoLoaded(final RotatedBitmap photoRotatedBitmap) {
        // Cleared first, because the task has finished and must not be started or cancelled again.
        loadTask = null;
        if (photoRotatedBitmap == null) {
            // Failed to load the photo.
            logger.getClass();
            // Set load failed state.
            setState(STATE_LOAD_FAILED);

            // Reached only from STATE_BEFORE_LOAD. Any other state makes setState throw before
            // this runs.
            adManager.onDestroy(view);
        } else {
            synchronized (photoLock) {
                // Published under photoLock, because openPhotoView reads photoData.photoDefinition
                // under the same lock.
                photoData = photoRotatedBitmap;
            }
            if (photoRotatedBitmap.photoDefinition != null) {
                logger.getClass();

                // Aspect ratio of the photo definition, adjusted for its rotation.
                float bitmapAspectRatio;
                // A quarter-turn swaps width and height. For example, aspect 1.5 at 90 degrees
                // becomes 1/1.5 ≈ 0.667.
                if (photoRotatedBitmap.photoDefinition.offsetY % 180 == 0) {
                    bitmapAspectRatio = photoRotatedBitmap.photoDefinition.zoom;
                } else {
                    bitmapAspectRatio = 1 / photoRotatedBitmap.photoDefinition.zoom;
                }


                synchronized (scene) {
                    PhotoOrientationListener scenes = scene.getSeriesView();
                    IxlaNorController controller = scene.getSceneGraph().getControls().getWindowController();
                    scenes.setAspect(bitmapAspectRatio);

                    // Bounds are taken after the aspect ratio changes and clamped by the frame,
                    // then used both to fit the photo and to build the window definition.
                    Rectangle allEdgesConstraints = new Rectangle();
                    scenes.getVisibleScreenRectangle(allEdgesConstraints);
                    scene.getFrame().updateMargins(allEdgesConstraints);

                    scenes.setOrientation(photoRotatedBitmap.bitmap, photoRotatedBitmap.rotation,
                            photoRotatedBitmap.flipped, photoRotatedBitmap.photoDefinition.offsetY, true);

                    scenes.getVisibleSceneRectangle(allEdgesConstraints);

                    // Set the window definition of the loaded photo.
                    final ContentShape photoDefinition =
                            ixlaNorDefinitionProvider.createContentShape(photoRotatedBitmap.photoDefinition, allEdgesConstraints);
                    controller.ixlaNor.setShape(photoDefinition);
                    controller.initializeWindow();

                    scenes.update();

                    // Sync the toggle button with the window type.
                    setWindowType(controller.ixlaNor.v);

                    // Set after load state.
                    setState(STATE_AFTER_LOAD);
                }
            } else {
                logger.getClass();
                synchronized (scene) {
                    PhotoOrientationListener scenes = scene.getSeriesView();
                    // No definition yet: pick the rotation (0 or 270) whose aspect ratio
                    // fits the window best.

                    VisibilityMap controls = scene.getSceneGraph().getControls();
                    IxlaNorController controller = controls.getWindowController();

                    final Button2 toggleButton = controls.getButton(4);

                    final PointerEvent windowDescription = scenes.getGraphics().getProjection();
                    final int bitmapRotationAngle = photoRotatedBitmap.rotation;
                    float windowAspectRatio = (float) windowDescription.pointerId / windowDescription.actionType;
                    final Bitmap naturalBitmap = photoRotatedBitmap.bitmap;
                    final int naturalWidth = naturalBitmap.getWidth();
                    final int naturalHeight = naturalBitmap.getHeight();
                    if (naturalWidth <= 0 || naturalHeight <= 0) {
                        throw new IllegalArgumentException("photoData photo dimensions have to be > 0.");
                    }
                    // Natural aspect ratio as shown after the bitmap's own rotation. For example,
                    // 4000x3000 at 90 degrees gives 0.75.
                    float bitmapNaturalAspectRatio = (float) naturalWidth / naturalHeight;
                    if (bitmapRotationAngle % 180 != 0) {
                        bitmapNaturalAspectRatio = 1 / bitmapNaturalAspectRatio;
                    }

                    // Pick whichever orientation is closer to the window's shape. For a window of
                    // 0.6 and a bitmap of 1.33, 0 degrees gives a difference of 0.73 and 270 gives
                    // 0.15, so 270 is chosen. On a tie, 0 wins.
                    float diff_0_degrees = Math.abs(windowAspectRatio - bitmapNaturalAspectRatio);
                    float diff_270_degrees  = Math.abs(windowAspectRatio - (1 / bitmapNaturalAspectRatio));
                    int correctionAngle;
                    if (diff_270_degrees < diff_0_degrees ) {
                        correctionAngle = 270;
                    } else {
                        correctionAngle = 0;
                    }
                    // Stored before the inversion, because openPhotoView and setPhoto both expect
                    // the un-inverted 0 or 270.
                    rotationOffset = correctionAngle;
                    // Invert the offset.
                    correctionAngle = (-correctionAngle + 360) % 360;

                    // Angle of the bitmap after applying its rotation and the inverted offset.
                    int bitmapAspectRatioAngle = (photoRotatedBitmap.rotation + correctionAngle) % 360;

                    final Bitmap rotatedBitmap = photoRotatedBitmap.bitmap;
                    final int rotatedWidth = rotatedBitmap.getWidth();
                    final int rotatedHeight = rotatedBitmap.getHeight();
                    if (rotatedWidth <= 0 || rotatedHeight <= 0) {
                        throw new IllegalArgumentException("photoData photo dimensions have to be > 0.");
                    }
                    float bitmapAspectRatio = (float) rotatedWidth / rotatedHeight;

                    if (bitmapAspectRatioAngle % 180 != 0) {
                        bitmapAspectRatio = 1 / bitmapAspectRatio;
                    }

                    scenes.setAspect(bitmapAspectRatio);

                    Rectangle allEdgesConstraints = new Rectangle();
                    scenes.getVisibleScreenRectangle(allEdgesConstraints);
                    scene.getFrame().updateMargins(allEdgesConstraints);

                    scenes.setOrientation(photoRotatedBitmap.bitmap, photoRotatedBitmap.rotation,
                            photoRotatedBitmap.flipped, rotationOffset, true);

                    scenes.getVisibleSceneRectangle(allEdgesConstraints);

                    // With no stored definition, the current toggle state chooses the window type,
                    // which is the reverse of the definition path.
                    final int windowTypeState = toggleButton.selectedIndex;
                    int windowType;
                    if (windowTypeState == 1) {
                        windowType = 1;
                    } else if (windowTypeState == 2) {
                        windowType = 2;
                    } else {
                        throw new IllegalStateException("Window type toggle button state '"
                                + toggleButton.selectedIndex + "' is not recognized.");
                    }

                    controller.updateIxlaNorType(windowType);
                    scenes.update();

                    // Set after load state.
                    setState(STATE_AFTER_LOAD);
                }

            }

        }

        // Show the window controls help once.
        if (applicationSharedPreferencesProvider.getInt("window_controls_shown",
                0) == 0) {
            applicationSharedPreferencesProvider.putInt("window_controls_shown", 1);
            alertManager.createLayoutDialog(
                    view.getContext(), 2131427475,
                    dataProvider.getTitle(2131820879), dataProvider.getTitle(2131820674));
        }

        view.getSceneView().requestRender();
    }

    /**
     * Set the state of the presenter.
     *
     * @param newState State to switch to. Can be one of
     *                 {@link #STATE_BEFORE_LOAD}, {@link #STATE_AFTER_LOAD} or
     *                 {@link #STATE_LOAD_FAILED}.
     */
    public void setState(final int newState) {
        // The lock order is scene then stateLock. onIxlaNorUpdated takes stateLock alone, so
        // keep this order to avoid a deadlock.
        synchronized (scene) {
            synchronized (stateLock) {

                switch (newState) {
                    // Only allow this state to be set from the initial state.
                    case STATE_BEFORE_LOAD: {
                        // Transitions are one-way: INITIAL to BEFORE_LOAD, then to either
                        // AFTER_LOAD or LOAD_FAILED. A repeated or backward transition reaches the
                        // throw below.
                        if (state == STATE_INITIAL) {
                            state = newState;
                            // Show the loading layer.
                            scene.getSceneGraph().setActiveModel(scene.getSceneGraph().getLoadingLayer());
                            scene.getSeriesView().deactivate();
                            return;
                        }
                        break;
                    }
                    // Only allow this state to be set from the before load state.
                    case STATE_AFTER_LOAD: {
                        if (state == STATE_BEFORE_LOAD) {
                            state = newState;
                            scene.getSceneGraph()
                                    .setActiveModel(scene.getSceneGraph().getControls());
                            scene.getSeriesView().activate();
                            return;
                        }
                        break;
                    }
                    // Only allow this state to be set from the before load state.
                    case STATE_LOAD_FAILED: {
                        if (state == STATE_BEFORE_LOAD) {
                            state = newState;
                            scene.getSceneGraph()
                                    .setActiveModel(scene.getSceneGraph().getErrorLayer());
                            return;
                        }
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("State '" + newState + "' is not valid.");
                }

                // Reached only by a break, meaning a known state requested from the wrong current
                // state.
                throw new IllegalStateException("State transition from '" + state
                        + "' to '" + newState + "' is not valid.");
            }
        }
    }

    /**
     * Handles clicks on the window control buttons.
     */
    @Override
    public void onButtonClicked(final Button2 button) {
        // Ids: 2 error help, 5 edit help, 4 window type toggle, 6 save, 7 exit. Any other id
        // throws.
        int buttonId = button.index;
        logger.getClass();
        switch (buttonId) {
            case 2:
                // Error help.
                final String errorHelpText2 = dataProvider.getLabel(2131755011);
                if (errorHelpText2 == null) {
                    throw new RuntimeException("Unable to read photo edit error help.");
                }


                final Spanned errorMessage102 = Html.fromHtml(errorHelpText2, Html.FROM_HTML_MODE_LEGACY,
                        new HtmlImageGetter(dataProvider), null);
                alertManager.createSpannedDialog(view.getContext(), errorMessage102,
                        dataProvider.getTitle(2131820675),
                        dataProvider.getTitle(2131820674));
                break;
            case 5:
                // Photo edit help.
                final String edit_help = dataProvider.getLabel(2131755012);
                if (edit_help == null) {
                    throw new RuntimeException("Unable to read photo edit help.");
                }

                final Spanned helpMessage = Html.fromHtml(edit_help, Html.FROM_HTML_MODE_LEGACY,
                        new HtmlImageGetter(dataProvider), null);
                alertManager.createSpannedDialog(view.getContext(), helpMessage,
                        dataProvider.getTitle(2131820675),
                        dataProvider.getTitle(2131820674));
                break;
            case 4:
                // Toggle the window type.
                synchronized (scene) {
                    final Button2 windowTypeButton =
                            scene.getSceneGraph().getControls().getButton(4);
                    int windowType2;
                    // Flips between 1 and 2. The button state and the controller window type are
                    // kept equal under the scene lock.
                    if (windowTypeButton.selectedIndex == 2) {
                        windowTypeButton.selectedIndex = 1;
                        windowType2 = 1;
                    } else if (windowTypeButton.selectedIndex == 1) {
                        windowTypeButton.selectedIndex = 2;
                        windowType2 = 2;
                    } else {
                        throw new RuntimeException("Window type state '"
                                + windowTypeButton.selectedIndex + "' is invalid.");
                    }

                    final IxlaNorController controller = scene.getSceneGraph().getControls().getWindowController();
                    controller.setIxlaNorType(windowType2);
                }

                break;
            case 6:
                // Save the windowed photo.
                ToastPresenter toastManager = toastPresenter;
                // Saving requires a network connection. Without one, two toasts are shown and
                // nothing is saved.
                boolean isInternetConnected = networkMonitor.isNetworkConnected();
                if (!isInternetConnected) {
                    // Disallow if no internet is connected.
                    toastManager.showToast(2131820835, true);
                    toastManager.showToast(2131820872, true);
                } else if (photoId > 0) {
                    // Ask whether to show the result as an update of the existing photo.
                    final String title = dataProvider.getTitle(2131820832);
                    final String facebookDisabledMessage = dataProvider.getTitle(2131820834);

                    final String okMessage = dataProvider.getTitle(2131820833);
                    final String cancelMessage = dataProvider.getTitle(2131820831);

                    alertManager.createConfirmDialog(
                            view.getContext(),
                            facebookDisabledMessage,
                            title,
                            okMessage,
                            cancelMessage,
                            onDialogClick);
                } else {
                    openPhotoView(true);
                }
                break;
        	case 7:
        		// Exit.
        		view.finish();
        		break;
            default:
                throw new IllegalArgumentException("button '"
                        + buttonId + "' identifier is not valid.");
        }
    }

    @Override
    public void onProjectionChanged(final PointerEvent windowChange, final boolean isRotate) {
        if (windowChange == null) {
            throw new IllegalArgumentException("parameters cannot be null.");
        }

        // Only the very first window update schedules the load, which makes sure the viewport has
        // dimensions before onPhotoLoaded reads them.
        if (!isUpdateScheduled) {
            // Start loading on the UI thread after the first update.
            isUpdateScheduled = true;
            view.runOnUiThread(delayedLoadRunnable);
        } else {
            boolean isAfterLoadState;
            // Only update after the photo has been loaded.
            synchronized (stateLock) {
                // Only the state is read under stateLock here, which avoids taking the scene lock
                // first and breaking setState's lock order.
                isAfterLoadState = (state == STATE_AFTER_LOAD);
            }
            if (isAfterLoadState) {
                synchronized (scene) {
                    final PhotoSeriesView scenes = scene.getSeriesView();
                    Rectangle allEdgesConstraints = new Rectangle();
                    scenes.getVisibleScreenRectangle(allEdgesConstraints);
                    scene.getFrame().updateMargins(allEdgesConstraints);

                    final IxlaNorController controller = scene.getSceneGraph().getControls().getWindowController();
                    controller.updateAvailableSpace();

                    scenes.update();
                }

            }
        }

        // A render is requested on every update, including before the load finishes, so loading
        // and error layers are drawn too.
        synchronized (scene) {
            scene.getSceneGraph().layoutElements(true);
        }
        view.getSceneView().requestRender();
    }

    /**
     * The user changed the window: the photo series follows it.
     */
    @Override
    public void onPhotoChanged() {
        synchronized (scene) {
            scene.getSeriesView().update();
        }
        view.getSceneView().requestRender();
    }

    @Override
    public GestureHandler getGestureHandler() {
        return scene.getSceneGraph();
    }

    /**
     * Starts the load task unless it has been cancelled.
     */
    public final Runnable delayedLoadRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped once cancelled. loadTask must already be assigned when this runs, or start()
            // fails.
            if (!isLoadCancelled) {
                loadTask.executeOnPool();
            }
        }
    };
}

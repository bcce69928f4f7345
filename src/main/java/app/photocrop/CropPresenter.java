/*
 * Drives a photo crop screen through a small integer state machine. From the start state it asks
 * the user to pick an image, loads the picked URI on a background task, shows the photo in an
 * editable crop frame, and on save crops and stores the photo before opening the photo editor.
 * Layout changes reported to onParametersChanged move the flow forward and rescale the crop frame,
 * and button clicks show help dialogs, exit or start the save. State is shared between the UI
 * thread, the background tasks and a controller thread, so editorPanel is used as the outer lock,
 * while stateLock, uriLock and photoLock guard state, pendingUri and loadedPhoto. initialize must
 * run first, and onResume and onStop start and stop the controller thread in pairs.
 */
package app.photocrop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;

import app.crop.screen.CropEditor;
import app.crop.screen.CropScreenController;
import app.media.ResourceProvider;
import app.device.DeviceInfo;
import app.ixlanor.image.ObjectStack;
import app.ixlanor.image.PhotoGalleryManager;
import app.ixlanor.image.RotatedBitmap;
import render.scene.PointerEvent;
import overlay.Button2;
import overlay.GestureHandler;
import ui.dialog.DialogFactory;
import ui.dialog.ToastPresenter;

import app.gl.RenderTarget;
import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;
import com.evdenor.ixlanor.activity.photocrop.PhotoCropActivity;
import com.evdenor.ixlanor.activity.photoedit.PhotoEditActivity;

import app.photo.presenter.BackgroundTask;
import app.photo.presenter.CancellationSource;
import app.photo.presenter.ScreenSize;
import app.photo.presenter.HtmlImageGetter;
import host.ActivityHost;
import presenter.BasePhotoPresenter;
import cropping.CropState;
import photo.crop.PhotoCropController;
import orientation.OrientationManager;
import shortcuts.ShortcutRegistry;
import orientation.CameraSceneRenderer;
import orientation.OrientationListener;
import logging.Logger;
import app.ads2.AdManager;
import analytics.AnalyticsTracker;
import com.evdenor.ixlanor.photo.processing.PhotoProcessor;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Registers itself in initialize as the crop state's listener, and in the constructor as the weak
 * target of the orientation listener.
 */
public final class CropPresenter extends BasePhotoPresenter<UiThreadRunner, CropEditor> implements CropListener, OrientationListener {
    /**
     * Raw start state passed in by the creator; only initialize reads it, and it maps 1 to the
     * picking state and every other value to the start state 6.
     */
    public final int initialState;
    public final CropScreenController sceneBuilder;
    public final OrientationManager orientationManager;
    public final ResourceProvider dataProvider;
    public final DialogFactory alertManager;
    public final PhotoGalleryManager photoGalleryManager;
    public final PhotoProcessor photoProcessor;
    public final PhotoLoadTask photoLoadTask;
    /**
     * Posted to the UI thread when the screen leaves the start state; it opens a chooser for any
     * openable image with request code 100, and if no app can handle the intent it shows a toast
     * and logs the failure.
     */
    public final Runnable pickImageAction = new Runnable() {
        @Override
        public final void run() {
            final CropPresenter presenter = CropPresenter.this;
            // Once the presenter has been cancelled, no picker is opened.
            if (presenter.cancelled) return;
            final Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");
            try {
                final String label = presenter.dataProvider.getTitle(2131820694);
                presenter.host.startActivityForResult(Intent.createChooser(intent, label), 100);
            } catch (ActivityNotFoundException ex) {
                presenter.logger.getClass();
                presenter.toastPresenter.showToast(2131820695, true);
                presenter.analyticsTracker.logError("Image picker activity not found");
            }
        }
    };
    /**
     * Holds only the most recent save task; startSaveAction replaces it on every save.
     */
    public PhotoSaveTask saveTask;
    /**
     * Posted by the save button after it enters state 5; it builds a new PhotoSaveTask for every
     * save rather than reusing one.
     */
    public final Runnable startSaveAction = new Runnable() {
        @Override
        public final void run() {
            final CropPresenter presenter = CropPresenter.this;
            if (presenter.cancelled) return;
            presenter.saveTask = presenter.new PhotoSaveTask();
            presenter.saveTask.executeTask(new Void[0]);
        }
    };
    /**
     * Current state, 0 to 6. It starts at 0 and is written only in transitionTo under stateLock.
     * As the code uses the values: 6 is the start, 1 picking, 2 loading, 3 editing, 4 load failed
     * and 5 saving.
     */
    public int state;
    public final Object stateLock = new Object();
    /**
     * URI waiting to be loaded; in state 2, onParametersChanged takes it and clears it under
     * uriLock, so each URI starts at most one load.
     */
    public Uri pendingUri;
    public final Object uriLock = new Object();
    /**
     * Result of the last load. PhotoLoadTask.onPostExecute sets it, and applyLoadedPhoto and
     * PhotoSaveTask read it under photoLock; it is null after a failed load.
     */
    public LoadedPhoto loadedPhoto;
    public final Object photoLock = new Object();
    /**
     * Non-null only between onResume and onStop; onResume refuses to start a second thread.
     */
    public ControllerThread controllerThread;
    /**
     * cancelled stops the picker, the save and the load entry points. stopped records that onStop
     * has run since the last onResume, and loadPhoto uses it to tell the ad manager that the
     * activity is stopped.
     */
    public boolean cancelled, stopped;

    public CropPresenter(final int initialState, final PhotoCropActivity cropView, final Logger photoStore,
                         final AdManager viewRouter, final CropScreenController sceneBuilder, final ShortcutRegistry orientationFactory,
                         final DeviceInfo permissionChecker, final ToastPresenter alertSource, final PhotoGalleryManager photoGalleryManager,
                         final ResourceProvider dataProvider, final DialogFactory alertManager, final PhotoProcessor photoProcessor,
                         final AnalyticsTracker analyticsTracker) {
        // Only six dependencies are checked here; the others go to the base presenter without
        // being checked by this constructor.
        super(cropView, photoStore, viewRouter, analyticsTracker, permissionChecker, alertSource);
        if (sceneBuilder == null) throw new IllegalArgumentException("sceneBuilder cannot be null.");
        if (photoGalleryManager == null) throw new IllegalArgumentException("photoGalleryManager cannot be null.");
        if (dataProvider == null) throw new IllegalArgumentException("dataProvider cannot be null.");
        if (alertManager == null) throw new IllegalArgumentException("alertManager cannot be null.");
        if (orientationFactory == null) throw new IllegalArgumentException("orientationManagerFactory cannot be null.");
        if (photoProcessor == null) throw new IllegalArgumentException("photoProcessor cannot be null.");

        this.sceneBuilder = sceneBuilder;
        this.photoGalleryManager = photoGalleryManager;
        this.dataProvider = dataProvider;
        this.alertManager = alertManager;
        this.photoProcessor = photoProcessor;

        // The manager is cast to CameraSceneRenderer, so a factory returning any other type throws
        // ClassCastException. Its listener keeps only a weak reference to this presenter, so the
        // registration does not keep the presenter alive.
        this.orientationManager = orientationFactory.create(cropView);
        ((CameraSceneRenderer)this.orientationManager).orientationListener.listenerRef = new WeakReference<>(this);
        // One load task is created per presenter, and every loadPhoto call reuses it.
        this.photoLoadTask = new PhotoLoadTask();
        this.initialState = initialState;
    }

    /**
     * Returns the crop frame after the crop view's computeRelativeCrop has converted it; the save
     * task uses it as the crop region. The copy and the conversion both run under the editorPanel
     * lock, so the frame cannot change between them.
     */
    public static Rectangle computeViewRect(final CropPresenter presenter) {
        synchronized(presenter.editorPanel) {
            final CropState crop = presenter.editorPanel.getStateMachine().cropTouchLayer.getCropState();
            final PhotoCropController view = presenter.editorPanel.getCropView();

            final Rectangle cropBounds = new Rectangle();
            crop.copyCropRect(cropBounds);

            final Rectangle viewBounds = new Rectangle();
            view.computeRelativeCrop(cropBounds, viewBounds);
            return viewBounds;
        }
    }

    /**
     * Maps the crop frame onto the scene rectangle the view now occupies and keeps its relative
     * position. Each edge is stored as a fraction of the old bounds, measured from the left and
     * from the bottom, and then applied to the new bounds. Example: old bounds with left 0 and
     * width 100 and a frame edge at 25 give 0.25; new bounds with left 10 and width 200 put that
     * edge at 10 + 200 * 0.25 = 60.
     */
    public static void updateCropBounds(final CropState crop, final PhotoCropController view) {
        final Rectangle newCropBounds = new Rectangle();
        view.computeSceneRect(newCropBounds);
        // Throws before any crop state is changed when the graphics have no projection yet.
        if (crop.graphics.getProjection() == null)
            throw new IllegalStateException("Unable to update - view & projection parameters are not available.");

        // On the first call there is no frame yet, so the frame covers the whole new bounds.
        if (crop.cropRect == null) {
            crop.cropRect = new Rectangle(newCropBounds.left, newCropBounds.top, newCropBounds.right, newCropBounds.bottom);
        } else {
            final float newCropBoundsXL = (crop.cropRect.left - crop.bounds.left) / crop.bounds.width();
            final float newCropBoundsXR = (crop.cropRect.right - crop.bounds.left) / crop.bounds.width();
            final float newCropBoundsYT = (crop.cropRect.top - crop.bounds.bottom) / crop.bounds.height();
            final float newCropBoundsYB = (crop.cropRect.bottom - crop.bounds.bottom) / crop.bounds.height();

            crop.cropRect.left = newCropBounds.left + newCropBounds.width() * newCropBoundsXL;
            crop.cropRect.right = newCropBounds.left + newCropBounds.width() * newCropBoundsXR;
            crop.cropRect.top = newCropBounds.bottom + newCropBounds.height() * newCropBoundsYT;
            crop.cropRect.bottom = newCropBounds.bottom + newCropBounds.height() * newCropBoundsYB;
        }

        // The old bounds are replaced only after the fractions were taken from them; the updated
        // frame is then copied to the view.
        crop.bounds = newCropBounds;
        crop.update();

        final Rectangle viewCropBounds = new Rectangle();
        crop.copyCropRect(viewCropBounds);
        view.updateCrop(viewCropBounds);
    }

    @Override
    public final void setAngle(int angle) {
        // Uses the editorPanel lock because the controller thread and layout updates also work on
        // the state machine under it.
        synchronized(editorPanel) {
            editorPanel.getStateMachine().setOrientation(angle);
        }
        host.getRenderView().getClass();
    }

    /**
     * Must run before any method that locks or reads editorPanel, because synchronizing on a null
     * editorPanel throws NullPointerException.
     */
    @Override
    public final void initialize() {
        // Build scene.
        editorPanel = sceneBuilder.createScreen();

        // Listen for crop frame changes.
        editorPanel.getStateMachine().cropTouchLayer.getCropState().listener = this;

        // Determine initial crop controller state.
        if (initialState <= 0 || initialState == 6) {
            // Zero, negative values and 6 all start fresh in state 6, which transitionTo allows
            // only from the initial state 0.
            transitionTo(6);
        } else if (initialState == 1) {
            transitionTo(1);
        } else {
            // Any other value, such as 3, is logged and then handled like a fresh start.
            final String errorMessage = "Unexpected crop controller old state " + initialState;
            analyticsTracker.logError(errorMessage);
            transitionTo(6);
        }
    }

    @Override
    public final CropEditor getCropOverlay() {
        return editorPanel;
    }

    @Override
    public final GestureHandler getGestureHandler() {
        return editorPanel.getGestureListener();
    }

    /**
     * Hands the scene and its touches to the screen's scene view; the scene's buttons report to
     * this presenter.
     */
    @Override
    public final void attachSurface() {
        getGestureHandler().setScene(this);
        final SceneGLSurfaceView surface = host.getRenderView();
        surface.setOnTouchListener(this);
        surface.setScene(editorPanel, continuousRendering, new RenderTarget[0]);
    }

    @Override
    public final void onPause() {
        logger.getClass();
        adManager.onDestroy((ActivityHost)host);
        super.onPause();
    }

    @Override
    public final void onResume() {
        logger.getClass();
        super.onResume();

        // Listen for orientation updates while view is visible.
        ((CameraSceneRenderer)orientationManager).enable();

        // onStop clears controllerThread, so a second onResume without an onStop in between fails
        // here.
        if (controllerThread != null) throw new IllegalStateException("Unable to create controller thread - controller thread already exists.");
        controllerThread = new ControllerThread();
        controllerThread.start();
        stopped = false;
    }

    @Override
    public final void onStop() {
        stopped = true;

        logger.getClass();
        if (controllerThread != null) {
            // The interrupt makes the thread's sleep throw, which ends its loop; the reference is
            // dropped so the next onResume can start a new thread.
            if (!controllerThread.isInterrupted()) {
                controllerThread.interrupt();
            }
            controllerThread = null;
        }

        ((CameraSceneRenderer)orientationManager).orientationListener.disable();
        super.onStop();
    }

    @Override
    public final void onButtonClicked(final Button2 button) {
        // Button 6 exits, 4 and 2 show HTML help dialogs, and 5 saves; any other id throws
        // IllegalArgumentException.
        final int buttonId = button.index;
        final Locale loc = Locale.US;
        logger.getClass();

        if (buttonId == 6) {
            host.finish();
        } else if (buttonId == 4) {
            final String html = dataProvider.getLabel(2131755009);
            if (html == null) throw new RuntimeException("Unable to read photo crop help.");

            // The help text is HTML; images it references are resolved by an HtmlImageGetter
            // backed by the same provider.
            final Spanned spanned = Html.fromHtml(html, 0, new HtmlImageGetter(dataProvider), null);
            alertManager.createSpannedDialog(
                    host.getContext(), spanned, dataProvider.getTitle(2131820675),
                    dataProvider.getTitle(2131820674)
            );
        } else if (buttonId == 2) {
            final String html = dataProvider.getLabel(2131755010);
            if (html == null) throw new RuntimeException("Unable to read photo crop loading error help.");

            final Spanned spanned = Html.fromHtml(html, 0, new HtmlImageGetter(dataProvider), null);
            alertManager.createSpannedDialog(
                    host.getContext(), spanned, dataProvider.getTitle(2131820675),
                    dataProvider.getTitle(2131820674)
            );
        } else if (buttonId == 5) {
            // Saving needs mounted external storage; without it the state does not change and two
            // toasts are shown.
            if (deviceInfo.isExternalStorageMounted()) {
                // Throws unless the screen is in state 3; entering 5 clears the view's editable
                // flag before the save task reads the frame.
                transitionTo(5);
                host.runOnUiThread(startSaveAction);
                host.getRenderView().getClass();
            } else {
                toastPresenter.showToast(2131820835, true);
                toastPresenter.showToast(2131820872, true);
                return;
            }
        } else {
            throw new IllegalArgumentException("button '" + buttonId + "' identifier is not valid.");
        }
    }

    /**
     * Runs on each layout change and moves the flow forward: state 6 moves to picking, state 2
     * starts loading any pending URI, and states 3 and 5 rescale the crop frame. In every state
     * the scene elements are then laid out again.
     */
    public final void onParametersChanged(final PointerEvent parameters, final boolean forceRedraw) {
        if (parameters == null) throw new IllegalArgumentException("parameters cannot be null.");

        synchronized(editorPanel) {
            // View layout parameters changed - refresh the scene.
            final int crntState;
            // state is read under stateLock inside the editorPanel lock, the same lock order
            // transitionTo uses.
            synchronized(stateLock) {
                crntState = state;
            }

            if (crntState == 6) {
                // State was just initialized - pick a new photo.
                transitionTo(1);
                // The state already reads 1 when the picker is posted, so a second layout change
                // does not open the picker again.
                host.runOnUiThread(pickImageAction);
            } else if (crntState == 2) {
                // Take the pending URI, if any, and load that photo.
                final Uri unsavedUri;
                synchronized(uriLock) {
                    unsavedUri = pendingUri;
                    pendingUri = null;
                }

                // Null when no URI is waiting or when an earlier layout change has already taken
                // it.
                if (unsavedUri != null) {
                    host.runOnUiThread(new ShowPhotoRunnable(unsavedUri));
                }
            } else if (crntState == 3 || crntState == 5) {
                // Update cropping bounds to the new layout.
                updateCropBounds(editorPanel.getStateMachine().cropTouchLayer.getCropState(), editorPanel.getCropView());
            }

            editorPanel.getStateMachine().layoutElements(true);
        }

        host.getRenderView().getClass();
    }

    /**
     * The allowed moves are 0 or 6 to 1, 1 to 2, 2 or 5 to 3, 2 to 4, 3 to 5, and 0 to 6. Any
     * other move throws IllegalStateException, and an unknown target throws
     * IllegalArgumentException. Each move also makes the state machine's layer for the new state
     * the active one.
     */
    public final void transitionTo(final int newState) {
        synchronized(editorPanel) {
            synchronized(stateLock) {
                if (newState == 1) {
                    if (state == 0 || state == 6) {
                        state = newState;
                        editorPanel.getStateMachine().setActiveModel(editorPanel.getStateMachine().centerLayer);
                    } else {
                        throw new IllegalStateException("State transition from '" + state + "' to '" + newState + "' is not valid.");
                    }
                } else if (newState == 2) {
                    if (state == 1) {
                        state = newState;
                        editorPanel.getStateMachine().setActiveModel(editorPanel.getStateMachine().edgeLayer);
                    } else {
                        throw new IllegalStateException("State transition from '" + state + "' to '" + newState + "' is not valid.");
                    }
                } else if (newState == 3) {
                    if (state == 2 || state == 5) {
                        // When the screen comes back from state 5, for example after a failed
                        // save, the frame becomes editable again.
                        editorPanel.getCropView().editable = true;
                        state = newState;
                        editorPanel.getStateMachine().setActiveModel(editorPanel.getStateMachine().cropTouchLayer);
                    } else {
                        throw new IllegalStateException("State transition from '" + state + "' to '" + newState + "' is not valid.");
                    }
                } else if (newState == 4) {
                    if (state == 2) {
                        state = newState;
                        editorPanel.getStateMachine().setActiveModel(editorPanel.getStateMachine().cornerLayer);
                    } else {
                        throw new IllegalStateException("State transition from '" + state + "' to '" + newState + "' is not valid.");
                    }
                } else if (newState == 5) {
                    if (state == 3) {
                        // Freezes the frame while the save task reads it.
                        editorPanel.getCropView().editable = false;
                        state = newState;
                        editorPanel.getStateMachine().setActiveModel(editorPanel.getStateMachine().edgeLayer);
                    } else {
                        throw new IllegalStateException("State transition from '" + state + "' to '" + newState + "' is not valid.");
                    }
                } else if (newState == 6) {
                    if (state == 0) {
                        state = newState;
                        editorPanel.getStateMachine().setActiveModel(editorPanel.getStateMachine().centerLayer);
                    } else {
                        throw new IllegalStateException("State transition from '" + state + "' to '" + newState + "' is not valid.");
                    }
                } else {
                    throw new IllegalArgumentException("State '" + newState + "' is not valid.");
                }
            }
        }
    }

    /**
     * Starts the background load and requests the top banner, sized from the current projection;
     * after cancellation it does nothing. If onStop has already run, the ad manager is told at
     * once that the activity is stopped.
     */
    public final void loadPhoto(final Uri uri) {
        if (!cancelled) {
            // Start loading the photo in the background.
            photoLoadTask.executeOnPool(new Uri[]{uri});
            final ScreenSize bannerSize;
            synchronized(editorPanel) {
                // The projection's pointerId and actionType become the banner's two dimensions,
                // read under the editorPanel lock.
                final PointerEvent currentParameters = editorPanel.getGraphics().getProjection();
                bannerSize = new ScreenSize(currentParameters.pointerId, currentParameters.actionType);
            }
            adManager.showAdBanner((ActivityHost)host, "banner_crop_top", true, dataProvider.isEnabled(), 2131034143,
                    bannerSize);
            if (stopped)
                adManager.onActivityStop((ActivityHost)host);
        }
    }

    /**
     * Puts the loaded bitmap into the crop view, picks its display rotation, fits the crop frame
     * and enters editing. It needs loadedPhoto to be set, no photo on the view yet and an
     * available projection; PhotoLoadTask.onPostExecute calls it while holding editorPanel.
     */
    public final void applyLoadedPhoto() {
        final RotatedBitmap loadedPhotoData;
        synchronized(photoLock) {
            loadedPhotoData = loadedPhoto.photo;
        }

        final CropState newCrop = editorPanel.getStateMachine().cropTouchLayer.getCropState();
        final PhotoCropController newCropView = editorPanel.getCropView();
        final Bitmap bitmap = loadedPhotoData.bitmap;
        int rotation = loadedPhotoData.rotation;
        final boolean flipped = loadedPhotoData.flipped;
        // Only quarter turns are accepted.
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            throw new IllegalArgumentException("photoOrientation value '" + rotation + "' is not valid.");
        }
        if (newCropView.photo != null) {
            throw new IllegalStateException("Unable to set photo - photo was already set.");
        }
        final PointerEvent viewParameters = newCropView.graphics.getProjection();
        if (viewParameters == null) {
            throw new IllegalStateException("Unable to set photo - view & projection parameters are not available.");
        }
        // A mirrored photo turns the other way: 90 becomes 270, 180 stays 180 and 0 stays 0.
        if (flipped) {
            rotation = (-rotation + 360) % 360;
        }

        // Turn the photo by another 90 degrees when that fits the view's aspect ratio better.
        final float viewAspect = (float) viewParameters.pointerId / viewParameters.actionType;
        float photoAspect = (float) bitmap.getWidth() / bitmap.getHeight();
        // At 90 or 270 degrees the displayed width and height swap, so the ratio is inverted.
        if (rotation % 180 != 0) {
            photoAspect = 1.0F / photoAspect;
        }
        final float aspectDifference = Math.abs(viewAspect - photoAspect);
        // Example: a 1080x1920 view gives 0.5625. A 4000x3000 photo at rotation 0 gives 1.333,
        // which is off by 0.771, while its inverse 0.75 is off by only 0.1875, so 90 is added. A
        // tie keeps 0.
        final int extraRotation = !(Math.abs(viewAspect - 1.0F / photoAspect) < aspectDifference) ? 0 : 90;
        newCropView.photo = bitmap;
        newCropView.rotation = (rotation + extraRotation) % 360;
        newCropView.flipped = flipped;
        newCropView.graphics.setImage(bitmap);
        // The third entry of rotationAfter holds the negated display rotation, and the first two
        // are cleared.
        final float angle = -newCropView.rotation;
        final float[] angles = newCropView.rotationAfter;
        angles[0] = 0.0F;
        angles[1] = 0.0F;
        angles[2] = angle;
        CropPresenter.updateCropBounds(newCrop, newCropView);
        // Throws unless the state is 2 or 5.
        transitionTo(3);
    }

    /**
     * Pairs the loaded bitmap with the format string reported by the gallery manager; the save
     * task compares that format with "jpeg" to choose how it crops.
     */
    public static final class LoadedPhoto {
        public final RotatedBitmap photo;
        public final String format;

        public LoadedPhoto(final RotatedBitmap photo, final String format) {
            this.photo = photo;
            this.format = format;
        }
    }

    /**
     * Returns an Integer code: 0 when saved, 1 when the original JPEG bytes are unavailable, 2
     * when cropping gave nothing (including a JPEG crop skipped by cancellation), the byte's value
     * for a one-byte crop result, any non-zero savePhotoData code, and 99 when cancelled at the
     * start or just before saving.
     */
    public final class PhotoSaveTask extends BackgroundTask {
        @Override
        public final Object doInBackground(Object[] params) {
            final Void[] arg = (Void[])params;

            if (!isCancelled()) {
                // JPEG photos are cropped from their original bytes.
                final boolean isJpeg;
                synchronized(photoLock) {
                    isJpeg = loadedPhoto.format.equals("jpeg");
                }

                // JPEG photos are cropped from the original bytes read from the gallery manager;
                // other formats are cropped from the decoded bitmap.
                final byte[] photoBytes = isJpeg ? photoGalleryManager.readOriginalBytes() : null;
                if (isJpeg && photoBytes == null) {
                    logger.getClass();
                    return 1;
                }

                // Crop the photo to the selected bounds.
                final byte[] resultBytes;
                if (isJpeg) {
                    if (!isCancelled()) {
                        // computeViewRect takes the editorPanel lock, so the frame is read at the
                        // moment of cropping.
                        resultBytes = photoProcessor.crop(photoBytes, null, computeViewRect(CropPresenter.this));
                    } else {
                        resultBytes = null;
                    }
                } else {
                    final Bitmap loadedBitmap;
                    // The bitmap is read and cropped under photoLock; a bitmap that has already
                    // been recycled gives no result and leads to code 2.
                    synchronized(photoLock) {
                        loadedBitmap = loadedPhoto.photo.bitmap;
                        if (!loadedBitmap.isRecycled()) {
                            resultBytes = photoProcessor.crop(null, loadedBitmap, computeViewRect(CropPresenter.this));
                        } else {
                            resultBytes = null;
                        }
                    }
                }

                if (resultBytes != null && resultBytes.length > 1) {
                    if (!isCancelled()) {
                        // Save cropped photo to the gallery.
                        final int savePhotoResult = photoGalleryManager.savePhotoData(resultBytes);
                        if (savePhotoResult == 0) {
                            // Return success.
                            return 0;
                        } else {
                            logger.getClass();
                            return savePhotoResult;
                        }
                    }
                } else {
                    logger.getClass();
                    if (resultBytes != null && resultBytes.length == 1) {
                        // A one-byte result is returned as the status code; the byte is
                        // sign-extended, so 0xFF becomes -1.
                        return (int)resultBytes[0];
                    } else {
                        return 2;
                    }
                }
            }

            return 99;
        }

        @Override
        public final void onPostExecute(Object data) {
            final Integer result = (Integer)data;
            if (!isCancelled()) {
                if (result == 0) {
                    // Saving finished successfully. Open photo editor.
                    final ActivityHost activity = (ActivityHost)host;
                    // On success the photo editor is opened with a plain intent and this screen
                    // closes.
                    final Intent intent = new Intent(activity.getContext(), PhotoEditActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    analyticsTracker.logSaveError(result);
                    toastPresenter.showToast(2131820638, true);
                    // From state 5 this makes the frame editable again.
                    transitionTo(3);
                    host.getRenderView().getClass();
                }
            }

            System.gc();
        }
    }

    /**
     * Loads one URI in the background and passes the result to onPostExecute. status and format
     * are volatile because doInBackground writes them and onPostExecute reads them. A status of 0
     * is success, 7 is a PNG or WebP below the minimum size, 9 means loadPhoto returned null, and
     * any other value comes from saveFromUri.
     */
    public final class PhotoLoadTask extends BackgroundTask implements CancellationSource {
        /**
         * Passed to saveFromUri, and used as the smallest width and height accepted for PNG and
         * WebP photos.
         */
        public final ScreenSize maxSize = new ScreenSize(128, 128);
        public volatile int status = 0;
        public volatile String format = "unknown";

        @Override
        public final Object doInBackground(Object[] params) {
            final Uri[] args = (Uri[])params;

            LoadedPhoto newPhoto = null;
            if (!isCancelled()) {
                // Load the new image.
                final Uri uri = args[0];
                // Passes this task as the cancellation source. The result's size is a status, with
                // 0 meaning success, and its elements hold the format string.
                final ObjectStack loadResult = photoGalleryManager.saveFromUri(uri, this, maxSize.width, maxSize.height);
                format = (String)loadResult.elements;
                if (loadResult.size == 0) {
                    if (!isCancelled()) {
                        final String loadedFormat = (String)loadResult.elements;
                        RotatedBitmap photo;
                        if (loadedFormat.equals("png") || loadedFormat.equals("webp")) {
                            // PNG and WebP photos must meet the minimum size.
                            photo = photoGalleryManager.loadPhoto(false);
                            if (photo != null) {
                                final Bitmap bitmap = photo.bitmap;
                                // Example: a 200x100 PNG is rejected because its height is below
                                // 128; its bitmap is recycled before it is dropped.
                                if (bitmap.getWidth() < maxSize.width || bitmap.getHeight() < maxSize.height) {
                                    bitmap.recycle();
                                    photo = null;
                                    status = 7;
                                }
                            } else {
                                status = 9;
                            }
                        } else {
                            photo = photoGalleryManager.loadPhoto(true);
                            if (photo == null) {
                                status = 9;
                            }
                        }
                        if (photo != null)
                            newPhoto = new LoadedPhoto(photo, loadedFormat);
                    }
                } else {
                    if (!isCancelled()) {
                        status = loadResult.size;
                    }
                }
            }

            return newPhoto;
        }

        @Override
        public final void onPostExecute(Object data) {
            final LoadedPhoto loadedPhoto = (LoadedPhoto)data;
            if (!isCancelled()) {
                // Report photo loading error.
                if (status != 0) {
                    if (status == 6) {
                        toastPresenter.showToast(2131820692, true);
                    } else if (status == 7) {
                        toastPresenter.showToast(2131820696, true);
                    } else {
                        toastPresenter.showToast(2131820693, true);
                    }

                    analyticsTracker.logError("Photo loading Error (crop): " + status + ", format: " + format);
                }

                // Show error screen if no photo loaded.
                synchronized(editorPanel) {
                    synchronized(photoLock) {
                        CropPresenter.this.loadedPhoto = loadedPhoto;
                    }
                    if (loadedPhoto != null) {
                        analyticsTracker.logPhotoFormat(loadedPhoto.format);
                        applyLoadedPhoto();
                        host.getRenderView().getClass();
                    } else {
                        logger.getClass();
                        // Throws unless the state is 2.
                        transitionTo(4);

                        adManager.onDestroy((ActivityHost)host);
                        host.getRenderView().getClass();
                    }
                }
            } else {
                // If something was loaded, release the loaded bitmap.
                if (loadedPhoto != null) {
                    // Only the cancelled path recycles the bitmap; a photo that is delivered keeps
                    // its bitmap for the crop view.
                    loadedPhoto.photo.bitmap.recycle();
                }
            }

            System.gc();
        }
    }

    /**
     * Advances the editor about every 30 ms, passing the time since the previous iteration
     * started, and runs until onStop interrupts it. Example: iterations starting at 1000 ms and
     * 1032 ms pass 32; the first iteration passes about 0.
     */
    public final class ControllerThread extends Thread {
        @Override
        public final void run() {
            long lastFreeTime = SystemClock.uptimeMillis();
            while(true) {
                final long loopFreeTime = SystemClock.uptimeMillis();
                long timeDelta = loopFreeTime - lastFreeTime;
                if (timeDelta < 0) timeDelta = 0;

                synchronized(editorPanel) {
                    if (editorPanel.isEditing(timeDelta))
                        host.getRenderView().getClass();
                }

                try {
                    Thread.sleep(30);
                    // Set only after a full sleep, so each delta covers one loop iteration, both
                    // the work and the sleep.
                    lastFreeTime = loopFreeTime;
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag that the exception cleared, then leaves the
                    // loop.
                    interrupt();
                    break;
                }
            }
        }
    }

    /**
     * Carries one URI to the UI thread, where loadPhoto starts the load.
     */
    public final class ShowPhotoRunnable implements Runnable {
        public final Uri uri;

        public ShowPhotoRunnable(final Uri uri) {
            this.uri = uri;
        }

        @Override
        public final void run() {
            loadPhoto(uri);
        }
    }

}

/*
 * Drives a dialog that records rendered frames into a GIF, previews the result and lets the user
 * share or save it. While state is stateRecording, accepts() counts render-target queries until a
 * frame request is pending, and onFrameRendered() stores that frame. processNextFrame() then feeds
 * the frame to gifEncoder, starting the encoder on the first frame through writeFrame() and
 * fitToPixelLimit(). After frameCount frames the file is finished and read back, and
 * finishRunnable and counterRunnable post view work to the main looper. Every mutable field is
 * guarded by lock, and onDismiss() returns all of them to their initial values.
 */
package app.photoview.controller;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evdenor.ixlanor.R;
import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;

import analytics.AnalyticsTracker;
import app.device.DeviceInfo;
import app.gl.RenderTarget;
import app.media.FileOperations;
import app.media.ResourceProvider;
import app.ixlanor.image.PhotoGalleryManager;
import app.gif.GifCreator;
import logging.Logger;
import com.evdenor.corelibrary.scene.view.FrameData;
import rendering.SceneSetupListener;
import sharing.ShareIntentBuilder;
import ui.dialog.ToastPresenter;
import app.photo.presenter.BackgroundTask;
import app.photo.presenter.ScreenSize;

import java.io.File;
import java.util.Locale;

/**
 * Maintained by {@link app.photoview.controller.PhotoViewController}.
 * Contains and manages the state of a dialog window in which the user may create and save new GIFs.
 */
public final class GifExportDialog implements SceneSetupListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    /**
     * Each tier holds frame rate, most frames, pixel limit and encoder quality; tierIndex selects
     * one.
     */
    public static final SizeTier[] phoneSizeTiers = new SizeTier[] {
            new SizeTier(10.0f, 18, 100000, 15),
            new SizeTier(14.0f, 25, 150000, 13),
            new SizeTier(18.0f, 35, 175000, 8)};

    /**
     * Used instead of phoneSizeTiers when getSizeTiers() sees both memory flags. Each tier allows
     * more frames and a larger pixel limit than its phone counterpart, with a lower quality
     * number.
     */
    public static final SizeTier[] tabletSizeTiers = new SizeTier[] {
            new SizeTier(16.0f, 30, 170000, 11),
            new SizeTier(18.0f, 50, 200000, 9),
            new SizeTier(20.0f, 70, 250000, 7)};

    /**
     * statePrepare is the idle state, in which isActive() is false and most entry points return
     * early; stateError still counts as active.
     */
    private static final int statePrepare = 1;
    private static final int stateRecording = 2;
    private static final int stateDisplay = 3;
    private static final int stateError = 4;

    /**
     * frameReq climbs from frameReqNone up to frameReqPending through accepts() calls, and only at
     * frameReqPending is a rendered frame kept.
     */
    private static final int frameReqNone = 0;
    private static final int frameReqPending = 5;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Logger logger;
    public final DeviceInfo deviceInfo;
    public final ToastPresenter toastManager;
    public final PhotoGalleryManager photoGalleryManager;
    public final FileOperations fileManager;
    public final ResourceProvider stringProvider;
    public final GifCreator gifEncoder;
    public final AnalyticsTracker analyticsTracker;
    /**
     * Guards every mutable field below, which the listener callbacks, click listeners and
     * main-looper runnables all read and write. Java monitors are reentrant, so code already
     * holding it can still call setState() and isActive().
     */
    public final Object lock = new Object();

    public PhotoViewController controller;
    public PhotoViewActivity activity;
    public AlertDialog dialog;
    public GifPreviewView previewView;
    public Button negativeButton;
    public Button positiveButton;
    public int state = statePrepare;
    public int tierIndex;
    public int frameReq;
    /**
     * frameIndex counts frames already handed to gifEncoder, and recording finishes once it
     * reaches frameCount. frameDelay is passed to the encoder unchanged when it starts.
     */
    public int frameCount;
    public int frameDelay;
    public int frameIndex;
    /**
     * When true, accepts() never requests a frame, even while recording.
     */
    public boolean stopped = false;
    public File gifFile;
    /**
     * Holds the finished file's contents only between processNextFrame() reading them back and
     * refreshPreview() showing them, after which the field is cleared.
     */
    public byte[] gifBytes;
    /**
     * The latest frame delivered while a request was pending; processNextFrame() consumes and
     * clears it.
     */
    public FrameData pendingFrame;

    /**
     * Rejects null for every collaborator except gifEncoder, which is stored as given. The dialog,
     * views and controller fields start out null.
     */
    public GifExportDialog(Logger logger, GifCreator gifEncoder, DeviceInfo deviceInfo, ToastPresenter toastManager, PhotoGalleryManager photoGalleryManager, FileOperations fileManager, ResourceProvider stringProvider, AnalyticsTracker analyticsTracker) {
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }

        if (deviceInfo == null) {
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
        }

        if (analyticsTracker == null) {
            throw new IllegalArgumentException("analyticsTracker cannot be null.");
        }

        if (photoGalleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager cannot be null.");
        }

        if (fileManager == null) {
            throw new IllegalArgumentException("fileManager cannot be null.");
        }

        if (toastManager == null) {
            throw new IllegalArgumentException("toastManager cannot be null.");
        }

        if (stringProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }

        this.logger = logger;
        this.gifEncoder = gifEncoder;
        this.deviceInfo = deviceInfo;
        this.toastManager = toastManager;
        this.stringProvider = stringProvider;
        this.photoGalleryManager = photoGalleryManager;
        this.fileManager = fileManager;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public void onFrameRendered(FrameData frameData) {
        if (frameData == null) {
            throw new IllegalArgumentException("frameData cannot be null.");
        }

        // Frames arriving outside recording, or before accepts() has reached frameReqPending, are
        // dropped. A frame arriving while one is still pending replaces it.
        synchronized (lock) {
            if (state != stateRecording || frameReq != frameReqPending) {
                return;
            }
            pendingFrame = frameData;
        }
    }

    @Override
    public boolean accepts(RenderTarget target) {
        synchronized (lock) {
            if (state == stateRecording && !stopped) {
                // Each call while recording advances the count by one and stops at
                // frameReqPending. Starting from frameReqNone, the first four calls return false,
                // and the fifth and every later one return true until processNextFrame() or
                // resetFrameState() resets the count.
                if (frameReq < frameReqPending) {
                    ++frameReq;
                }
                if (frameReq == frameReqPending) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Does nothing unless a dialog session is active. Otherwise it reports the tier, shows a
     * saving toast and hands gifFile to SaveGifTask on a background pool, so any failure is
     * reported later by that task.
     */
    public void saveGif() {
        synchronized (lock) {
            if (!isActive()) {
                return;
            }

            dialog.getContext();
            analyticsTracker.trackGifSave(tierIndex);
            toastManager.showToast(R.string.toast_saving_browser_gif, true);
            new SaveGifTask(photoGalleryManager, toastManager, analyticsTracker).executeOnPool(new File[] {gifFile});
        }
    }

    /**
     * Runs on the main looper through finishRunnable once recording ends. In stateDisplay it shows
     * gifBytes and reveals the share and save buttons, or moves to stateError if showing fails; in
     * any other active state it shows the placeholder.
     */
    public void refreshPreview() {
        synchronized (lock) {
            if (isActive()) {
                if (state == stateDisplay) {
                    if (previewView.showGif(gifBytes)) {
                        final Button positiveButton = this.positiveButton;
                        if (positiveButton != null) {
                            positiveButton.setVisibility(View.VISIBLE);
                        }
                        final Button negativeButton = this.negativeButton;
                        if (negativeButton != null) {
                            negativeButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        analyticsTracker.trackError("fly gif setting error");
                        setState(stateError);
                    }

                    // Dropped whether or not display succeeded, so the encoded bytes are not held
                    // beyond this call.
                    gifBytes = null;
                } else {
                    previewView.showPlaceholder();
                }
            }
        }

        // Runs outside lock and regardless of state, so the host's busy flag is cleared even when
        // the session was already dismissed.
        if (controller != null && !controller.isFinishing) {
            controller.host.setBusy(false);
        }
    }

    /**
     * Called repeatedly to pull the stored frame into the encoder. It returns true only when a
     * frame was added and more are still needed, and false when there is nothing to do or
     * recording has just ended.
     */
    public boolean processNextFrame() {
        synchronized (lock) {
            if (state != stateRecording || pendingFrame == null) {
                return false;
            }

            final FrameData pendingFrame = this.pendingFrame;
            // The encoder is started lazily: if it is not yet running, writeFrame() starts it
            // sized from this first frame. A failed start falls through to the error path at the
            // end.
            if (gifEncoder.isInProgress() || writeFrame(pendingFrame)) {
                if (gifEncoder.addFrame(pendingFrame)) {
                    ++frameIndex;
                    // With frameCount 18, frames 1 to 17 land here and post a counter update; the
                    // 18th leaves frameIndex at 18 and finishes the file.
                    if (frameIndex < frameCount) {
                        mainHandler.post(counterRunnable);
                        // Clearing the frame and the request lets accepts() count up again before
                        // the next frame is kept.
                        this.pendingFrame = null;
                        frameReq = frameReqNone;
                        return true;
                    }

                    // The finished file is read back from disk, and only a non-empty result
                    // advances to stateDisplay, so showGif() is later reached only with data.
                    if (!gifEncoder.finish()) {
                        logger.getClass();
                        setState(stateError);
                    } else {
                        final File gifDir = gifFile.getParentFile();
                        final String fileName = gifFile.getName();
                        gifBytes = fileManager.readFromFolder(gifDir, fileName);
                        if (gifBytes != null && gifBytes.length > 0) {
                            setState(stateDisplay);
                        } else {
                            logger.getClass();
                            setState(stateError);
                        }
                    }

                    // Every terminal path posts finishRunnable so refreshPreview() updates the
                    // view on the main looper.
                    mainHandler.post(finishRunnable);
                } else {
                    logger.getClass();
                    setState(stateError);
                    // The result of finish() is ignored here since the state is already
                    // stateError.
                    gifEncoder.finish();
                    mainHandler.post(finishRunnable);
                }
                return false;
            }

            logger.getClass();
            setState(stateError);
            mainHandler.post(finishRunnable);
            return false;
        }
    }

    /**
     * Starts gifEncoder for gifFile at a size derived from the frame and the current tier. It
     * returns false, without starting, when the frame has a non-positive width or height.
     */
    public boolean writeFrame(FrameData frameData) {
        synchronized (lock) {
            final SizeTier tier = getSizeTiers()[tierIndex];
            final ScreenSize finalSize = fitToPixelLimit(tier, frameData.width, frameData.height);
            if (finalSize != null) {
                int width = finalSize.width;
                int height = finalSize.height;
                final int orientation = frameData.rotation;
                // For rotation values 5 to 8 the fitted width and height are swapped before the
                // encoder starts, so the output takes the rotated shape.
                if (orientation == 5 || orientation == 6 || orientation == 7 || orientation == 8) {
                    width = finalSize.height;
                    height = finalSize.width;
                }

                return gifEncoder.start(gifFile, width, height, getSizeTiers()[tierIndex].quality, frameDelay);
            }

            return false;
        }
    }

    /**
     * Shrinks width and height, keeping their ratio, until the area fits sizeTier.pixelLimit;
     * input already within the limit is returned unchanged. The shorter side drops by 10 per step
     * and the longer one is recomputed from the ratio. With limit 100000 and a 640 by 480 frame
     * the ratio is 1.333, and height falls from 480 to 270. Width becomes 360, and the area of
     * 97200 fits, giving 360 by 270.
     */
    public static ScreenSize fitToPixelLimit(SizeTier sizeTier, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }

        final int maxPixels = sizeTier.pixelLimit;
        if (width * height > maxPixels) {
            float ratio = width / (float)height;
            if (width > height) {
                while (true) {
                    // The loop also stops once another step would take the shorter side below 50,
                    // so very elongated frames can end above the limit: 10000 by 60 stops at 8333
                    // by 50.
                    if (width * height <= maxPixels || height - 10 < 50) {
                        break;
                    }

                    height -= 10;
                    width = Math.round(height * ratio);
                }
            } else {
                while (true) {
                    if (width * height <= maxPixels || width - 10 < 50) {
                        break;
                    }

                    width -= 10;
                    height = Math.round(width / ratio);
                }
            }
        }

        return new ScreenSize(width, height);
    }
    
    /**
     * Restarts the accepts() count while recording, so the next kept frame needs another five
     * calls; outside recording this does nothing.
     */
    public void resetFrameState() {
        synchronized (lock) {
            if (state == stateRecording) {
                frameReq = frameReqNone;
            }
        }
    }

    /**
     * Shows the number of the frame being captured next. After the first frame is added frameIndex
     * is 1, so with frameCount 18 the text reads 2 / 18.
     */
    public void updateCounter() {
        synchronized (lock) {
            previewView.counterText.setText(String.format(Locale.getDefault(), "%d / %d", frameIndex + 1, frameCount));
        }
    }

    /**
     * Tablet tiers are returned only when both hasMidMemory() and hasHighMemory() are true;
     * otherwise the phone tiers are used.
     */
    public SizeTier[] getSizeTiers() {
        SizeTier[] tiers = phoneSizeTiers;
        if (deviceInfo.hasMidMemory() && deviceInfo.hasHighMemory()) {
            tiers = tabletSizeTiers;
        }

        return tiers;
    }

    /**
     * Every state but statePrepare counts as active, including stateError.
     */
    public boolean isActive() {
        synchronized (lock) {
            return state != statePrepare;
        }
    }

    public void setState(int state) {
        synchronized (lock) {
            this.state = state;
        }
    }

    /**
     * Share button: refuses when external storage is not mounted, and otherwise wraps gifFile in
     * an image/gif share intent and opens a chooser. Both a null intent and a missing receiving
     * activity end in a sharing-failed toast.
     */
    public final View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!deviceInfo.isExternalStorageMounted()) {
                toastManager.showToast(R.string.toast_export_save_failed_description, true);
                toastManager.showToast(R.string.toast_fly_gif_maker_sdcard_ejected, true);
                return;
            }

            synchronized (lock) {
                dialog.getContext();
                analyticsTracker.trackGifShare(tierIndex);
                final File internalFile = gifFile;
                PhotoViewActivity photoViewActivity = activity;
                photoViewActivity.getClass();
                Intent fileIntent = ShareIntentBuilder.build(internalFile, "image/gif", photoViewActivity, stringProvider.getTitle(R.string.share_with));
                if (fileIntent != null) {
                    try {
                        activity.startActivity(Intent.createChooser(fileIntent, stringProvider.getTitle(R.string.action_share)));
                    } catch (ActivityNotFoundException e) {
                        logger.getClass();
                        toastManager.showToast(R.string.toast_sharing_failed, true);
                    }
                } else {
                    analyticsTracker.trackError("Gif share intent build");
                    toastManager.showToast(R.string.toast_sharing_failed, true);
                }
            }
        }
    };

    public final View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            synchronized (lock) {
                // Anything happens only when storagePermissionState is 0; other values are just
                // reported as an error. A check result of 0 equals
                // PackageManager.PERMISSION_GRANTED. If the permission is still needed, state and
                // request code 7 are recorded before asking for it.
                if (controller.storagePermissionState == 0) {
                    // Writing to shared storage needs the permission only before Android 10.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            || ContextCompat.checkSelfPermission(controller.host.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        controller.gifExporter.saveGif();
                    } else {
                        controller.storagePermissionState = 7;
                        controller.host.requestPermissions(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, 7);
                    }
                } else {
                    controller.analyticsTracker.trackError("Gif save request unexpected");
                }
            }
        }
    };

    /**
     * Because onShow() attaches this listener directly to the neutral button, dismissal has to be
     * done explicitly here.
     */
    public final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            synchronized (lock) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Both runnables are posted to mainHandler so view work happens on the main looper, and
     * onDismiss() removes any that are still queued.
     */
    public final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            refreshPreview();
        }
    };

    public final Runnable counterRunnable = new Runnable() {
        @Override
        public void run() {
            updateCounter();
        }
    };

    /**
     * Ends the session: state goes back to statePrepare and the preview and buttons are released.
     * The file, bytes, frame and counters are cleared, the encoder is finished, and queued
     * runnables are removed so none of them reaches a nulled view.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        synchronized (lock) {
            setState(statePrepare);

            this.dialog = null;
            if (previewView != null) {
                previewView.dismiss();
                previewView = null;
            }

            positiveButton = null;
            negativeButton = null;
            gifFile = null;
            gifBytes = null;
            pendingFrame = null;
            frameReq = frameReqNone;
            frameIndex = 0;
            frameCount = 0;
            tierIndex = 0;
            gifEncoder.finish();
            mainHandler.removeCallbacks(finishRunnable);
            mainHandler.removeCallbacks(counterRunnable);

            // Requests a collection right after the frame and GIF references are dropped; the JVM
            // may ignore the request.
            System.gc();
        }

        // The controller is called outside lock. Unless it is finishing, it is told to transition
        // and the host's busy flag is cleared.
        if (controller != null) {
            if (!controller.isFinishing) {
                controller.transitionTo(2);
                controller.host.setBusy(false);
            }
        }
    }

    /**
     * Runs when the dialog appears and does nothing if the session was already dismissed.
     * Listeners set directly on the button views replace the dialog's own click handling, so share
     * and save leave the dialog open.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        synchronized (lock) {
            if (!isActive()) {
                return;
            }

            // Positive is share, negative is save and neutral is cancel.
            positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(shareListener);

            negativeButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setOnClickListener(saveListener);

            this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(cancelListener);

            // Share and save stay hidden until a GIF is on screen; refreshPreview() makes them
            // visible.
            if (previewView.gifContainer.getVisibility() != View.VISIBLE) {
                positiveButton.setVisibility(View.INVISIBLE);
                negativeButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Immutable settings for one tier: frame rate, frame cap, a pixel limit for fitToPixelLimit(),
     * and an encoder quality for gifEncoder.start().
     */
    public static final class SizeTier {
        public final float framesPerSecond;
        public final int maxFrames;
        public final int pixelLimit;
        public final int quality;

        public SizeTier(float framesPerSecond, int maxFrames, int pixelLimit, int quality) {
            this.framesPerSecond = framesPerSecond;
            this.maxFrames = maxFrames;
            this.pixelLimit = pixelLimit;
            this.quality = quality;
        }
    }

    /**
     * Being static, it holds no reference to the dialog, only the three collaborators it uses.
     * doInBackground() saves the first File it is given, and onPostExecute() reports a false
     * result with a toast and an error event.
     */
    public static final class SaveGifTask extends BackgroundTask {
        public final PhotoGalleryManager saver;
        public final ToastPresenter toastManager;
        public final AnalyticsTracker analytics;

        public SaveGifTask(PhotoGalleryManager saver, ToastPresenter toastManager, AnalyticsTracker analytics) {
            this.saver = saver;
            this.toastManager = toastManager;
            this.analytics = analytics;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            File gifFile = ((File[])objects)[0];
            return saver.saveGifToMediaStore(gifFile);
        }

        @Override
        public void onPostExecute(Object result) {
            if (!((Boolean)result).booleanValue()) {
                toastManager.showToast(R.string.toast_save_gif_for_wallpaper_failed_description, true);
                analytics.trackError("Gif saving task error");
            }
        }
    }
}

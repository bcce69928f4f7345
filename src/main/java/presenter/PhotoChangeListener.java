package presenter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;

import analytics.AnalyticsTracker;
import app.ads2.AdManager;
import app.device.DeviceInfo;
import logging.Logger;
import orientation.OrientationManager;
import overlay.GestureHandler;
import render.scene.SceneNode;
import screen.ScreenView;
import ui.dialog.ToastPresenter;
import ui.dialog.TouchGestureManager;

/**
 * Base of the presenters whose scene the user edits by touch on a {@link SceneGLSurfaceView}
 * (edit and camera screens): initialize builds the scene, hands it to the scene view and feeds the
 * view's touches to the pinch and double tap detectors and to the scene; the scene view tells it
 * of each new projection.
 */
public abstract class PhotoChangeListener<TView extends ScreenView, TScene extends SceneNode>
        extends BasePhotoPresenter<TView, TScene>
        implements SceneGLSurfaceView.ProjectionParametersChangeListener {

    /**
     * The screen, the same as {@link #host}.
     */
    public final TView view;
    public final TouchGestureManager touchGestureManager;
    public final OrientationManager renderSettings;

    /**
     * The scene; onStart builds it. Presenter and scene view change it under its own lock.
     */
    public TScene scene;

    public PhotoChangeListener(final TView view, final Logger logger, final AdManager adManager,
                               final DeviceInfo deviceInfo, final ToastPresenter toastPresenter,
                               final AnalyticsTracker analyticsTracker,
                               final TouchGestureManager touchGestureManager,
                               final OrientationManager renderSettings) {
        super(view, logger, adManager, analyticsTracker, deviceInfo, toastPresenter);
        // The check follows super because a constructor must call it first.
        if (view == null) {
            throw new IllegalArgumentException("view cannot be null.");
        }
        this.view = view;
        this.touchGestureManager = touchGestureManager;
        this.renderSettings = renderSettings;
        // Frames are drawn when something changed.
        continuousRendering = false;
    }

    /**
     * Builds the scene into {@link #scene}.
     */
    public abstract void onStart();

    @Override
    public final void initialize() {
        // The scene must exist before the gesture handler is given to it and before the view gets
        // it.
        onStart();
        final GestureHandler gestureHandler = getGestureHandler();
        gestureHandler.setScene(this);
        final Context context = view.getContext();
        touchGestureManager.scaleDetector = new ScaleGestureDetector(context, gestureHandler);
        // The plain gesture listener is only a holder; double taps reach the handler through the
        // double tap listener.
        touchGestureManager.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        touchGestureManager.gestureDetector.setOnDoubleTapListener(gestureHandler);
        // Last, so the view's touches arrive only once the detectors are set.
        attachSurface();
    }

    @Override
    public void attachSurface() {
        final SceneGLSurfaceView sceneView = view.getSceneView();
        // Queued before setScene so the GL thread reads the limit before the scene's textures are
        // made.
        readTextureLimit(sceneView);
        sceneView.setProjectionParametersChangeListener(this);
        sceneView.setOnTouchListener(this);
        sceneView.setScene(scene, continuousRendering, null);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // The scene view changes the scene under the same lock; holding it keeps a gesture from
        // seeing half of a frame's change.
        synchronized (scene) {
            touchGestureManager.onTouchEvent(event);
            // A pinch goes to the scene only through the scale detector.
            if (!touchGestureManager.isScaling()) {
                getGestureHandler().onTouchEvent(event);
            }
        }
        // Outside the lock; with no continuous rendering, this is what draws the change.
        view.getSceneView().requestRender();
        // Always true, so the view keeps sending the rest of each gesture.
        return true;
    }

    @Override
    public void onResume() {
        adManager.onActivityStart(view);
    }

    @Override
    public void onStop() {
        adManager.onActivityStop(view);
    }

    public final void pauseRendering() {
        view.getSceneView().onPause();
    }

    public final void resumeRendering() {
        view.getSceneView().onResume();
    }
}

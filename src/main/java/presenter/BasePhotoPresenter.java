package presenter;

import android.view.MotionEvent;
import android.view.View;

import analytics.AnalyticsTracker;
import app.ads2.AdManager;
import app.device.DeviceInfo;
import com.evdenor.corelibrary.scene.view.SceneGLSurfaceView;
import logging.Logger;
import overlay.Button2;
import overlay.GestureHandler;
import ui.dialog.ToastPresenter;

/**
 * Base of the screens' presenters (crop, view): the screen they drive, their shared services and
 * the scene that they build. The scene's overlay elements hand their button clicks to it, and the
 * scene view its touches.
 */
public abstract class BasePhotoPresenter<THost, TScene> implements View.OnTouchListener {
    public final THost host;
    public final Logger logger;
    public final AdManager adManager;
    public final AnalyticsTracker analyticsTracker;
    public final DeviceInfo deviceInfo;
    public final ToastPresenter toastPresenter;

    /**
     * The scene, built by {@link #initialize}.
     */
    public TScene editorPanel;

    /**
     * Whether the scene view draws continuously; the presenters' threads only advance the scene.
     */
    public boolean continuousRendering = true;

    public BasePhotoPresenter(THost host, Logger logger, AdManager adManager, AnalyticsTracker analyticsTracker,
                              DeviceInfo deviceInfo, ToastPresenter toastPresenter) {
        this.host = host;
        this.logger = logger;
        this.adManager = adManager;
        this.analyticsTracker = analyticsTracker;
        this.deviceInfo = deviceInfo;
        this.toastPresenter = toastPresenter;
    }

    public abstract void onButtonClicked(Button2 button);

    /**
     * Builds the scene and sets the presenter's first state.
     */
    public abstract void initialize();

    /**
     * The handler of the scene's touches and gestures.
     */
    public abstract GestureHandler getGestureHandler();

    /**
     * Gives the scene to the screen's scene view.
     */
    public abstract void attachSurface();

    /**
     * Reads the device's texture limit on the scene view's GL thread, before the scene's textures
     * are made.
     */
    public final void readTextureLimit(SceneGLSurfaceView sceneView) {
        // The texture limit can only be read with a GL context current, which only the scene
        // view's GL thread has.
        sceneView.queueEvent(new Runnable() {
            @Override
            public void run() {
                deviceInfo.initMaxTextureSize();
            }
        });
    }

    /**
     * Empty defaults; subclasses override only the lifecycle steps they need.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches change the scene under the same lock the scene view uses. editorPanel must be
        // built first: locking on null throws NullPointerException.
        synchronized (editorPanel) {
            return getGestureHandler().onTouchEvent(event);
        }
    }
}

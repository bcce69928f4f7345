// Stand-in for the scene library's GL surface view, the host that renders a scene graph. It is a
// plain View: frames run on the main thread when a render is requested (GL calls draw nothing
// under Robolectric). It reports its size as the projection, hands touches to the scene, draws the
// scene into each render target and the screen, and hands the frames of the targets that the
// frame receiver accepts to that receiver.
package com.evdenor.corelibrary.scene.view;

import android.content.Context;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;

import app.gl.RenderTarget;
import app.gl.Renderer;
import geometry.BaseElement;
import overlay.GestureHandler;
import render.scene.PointerEvent;
import render.scene.SceneNode;
import rendering.SceneSetupListener;

public class SceneGLSurfaceView extends View {
    /** Told once, after the scene's renderers and render targets were created. */
    public interface InitializationListener {
        void onSceneInitialized();
    }

    /** Told of each new projection; sizeChanged is true when the view's size changed. */
    public interface ProjectionParametersChangeListener {
        void onProjectionChanged(PointerEvent params, boolean sizeChanged);
    }

    /** Half the height of the view frustum at the near plane (0.1): one scene unit high at depth 1. */
    private static final float NEAR_HALF_HEIGHT = 0.05f;

    private final PointerEvent projection = new PointerEvent();
    private final ArrayList<Runnable> events = new ArrayList<>();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            renderPending = false;
            drawFrame();
        }
    };
    private SceneNode scene;
    private boolean continuousRendering;
    private RenderTarget[] renderTargets = new RenderTarget[0];
    private InitializationListener initializationListener;
    private ProjectionParametersChangeListener projectionListener;
    private SceneSetupListener frameReceiver;
    private HashSet<Renderer<? extends BaseElement>> renderers;
    private boolean projectionPending;
    private boolean sizeChanged;
    private boolean renderPending;
    private boolean paused;

    public SceneGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScene(SceneNode scene, boolean continuousRendering, RenderTarget[] renderTargets) {
        this.scene = scene;
        this.continuousRendering = continuousRendering;
        this.renderTargets = renderTargets != null ? renderTargets : new RenderTarget[0];
        this.renderers = null;
        projectionPending = getWidth() > 0 && getHeight() > 0;
        requestRender();
    }

    public void setInitializationListener(InitializationListener listener) {
        this.initializationListener = listener;
    }

    public void setProjectionParametersChangeListener(ProjectionParametersChangeListener listener) {
        this.projectionListener = listener;
    }

    public void setRenderedFrameReceiver(SceneSetupListener receiver) {
        this.frameReceiver = receiver;
    }

    /** As a GL surface comes back after a pause, its projection is handed out again. */
    public void onResume() {
        paused = false;
        projectionPending = getWidth() > 0 && getHeight() > 0;
        requestRender();
    }

    public void onPause() {
        paused = true;
        removeCallbacks(frame);
        renderPending = false;
    }

    public void requestRender() {
        if (!renderPending && !paused) {
            renderPending = true;
            post(frame);
        }
    }

    /** Runs the event before the next frame is drawn. */
    public void queueEvent(Runnable event) {
        synchronized (events) {
            events.add(event);
        }
        requestRender();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Frustum at the near plane: left, right (posX, posY), bottom, top (deltaX, deltaY), so
        // that right / top is the view's aspect ratio.
        float halfWidth = NEAR_HALF_HEIGHT * w / Math.max(h, 1);
        projection.pointerId = w;
        projection.actionType = h;
        projection.posX = -halfWidth;
        projection.posY = halfWidth;
        projection.deltaX = -NEAR_HALF_HEIGHT;
        projection.deltaY = NEAR_HALF_HEIGHT;
        projectionPending = w > 0 && h > 0;
        sizeChanged = true;
        requestRender();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scene instanceof GestureHandler && projection.pointerId > 0) {
            boolean handled = ((GestureHandler) scene).onTouchEvent(event);
            requestRender();
            return handled;
        }
        return super.onTouchEvent(event);
    }

    /** Draws one frame now: queued events, set-up, projection, the render targets and the screen. */
    private void drawFrame() {
        ArrayList<Runnable> queued;
        synchronized (events) {
            queued = new ArrayList<>(events);
            events.clear();
        }
        for (Runnable event : queued) {
            event.run();
        }
        SceneNode scene = this.scene;
        if (scene == null) {
            return;
        }
        if (renderers == null) {
            renderers = new HashSet<>();
            scene.collectGraphics(renderers);
            for (Renderer<? extends BaseElement> renderer : renderers) {
                renderer.create();
            }
            for (RenderTarget target : renderTargets) {
                target.create();
            }
            if (initializationListener != null) {
                initializationListener.onSceneInitialized();
            }
        }
        if (projectionPending) {
            projectionPending = false;
            for (Renderer<? extends BaseElement> renderer : renderers) {
                renderer.setProjection(projection);
            }
            boolean changed = sizeChanged;
            sizeChanged = false;
            if (projectionListener != null) {
                projectionListener.onProjectionChanged(projection, changed);
            }
        }
        if (projection.pointerId <= 0) {
            return;
        }
        for (RenderTarget target : renderTargets) {
            target.bindFramebuffer();
            scene.draw(null, target);
            SceneSetupListener receiver = frameReceiver;
            if (receiver != null && receiver.accepts(target)) {
                receiver.onFrameRendered(readFrame(target.getWidth(), target.getHeight()));
            }
            target.unbindFramebuffer();
        }
        GLES20.glViewport(0, 0, projection.pointerId, projection.actionType);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        scene.draw(null, null);
        if (continuousRendering) {
            renderPending = true;
            postDelayed(frame, 16);
        }
    }

    private static FrameData readFrame(int width, int height) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(Math.max(width, 0) * Math.max(height, 0) * 4);
        pixels.order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.rewind();
        return new FrameData(pixels, width, height, 0);
    }
}

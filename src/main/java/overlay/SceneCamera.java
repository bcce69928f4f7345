/*
 * Forwards most calls to whichever managed gesture handler is visible, treating visibility as the
 * mark of the active model. setActiveModel shows and lays out the chosen handler while hiding and
 * releasing the rest. getActiveModel returns the first visible one in array order and throws when
 * none is visible. Orientation and scene changes go to every handler, not only the active one.
 */
package overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import geometry.BaseElement;
import app.gl.Renderer;
import presenter.BasePhotoPresenter;
import render.scene.BaseSceneNode;

/**
 * A class representing a collection of user models handled by the system.
 */
public abstract class SceneCamera extends BaseSceneNode<BaseElement, Renderer<BaseElement>> implements ActivatableUiModel,
        ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener {
    /**
     * The managed models.
     */
    public final GestureHandler[] models;

    /**
     * Keeps the array itself, not a copy, so later changes to its slots change which models are
     * managed.
     */
    public SceneCamera(GestureHandler[] models) {
        this.models = models;
    }

    /**
     * Activates the model, basically enabling any visible elements,
     * disabling all other models and handling all events with itself.
     */
    @Override
    public final void setActiveModel(GestureHandler model) {
        if (model == null) {
            throw new IllegalArgumentException("uiModel cannot be null.");
        }

        // Checked only after the loop, so an unmanaged model still leaves every managed one hidden
        // and released, and forwarded calls then throw until a managed model is activated.
        boolean foundActive = false;

        for (int i = 0; i < models.length; i++) {
            // Compared by identity, so only the exact managed instance matches.
            if (models[i] == model) {
                foundActive = true;
                models[i].setVisible(true);
                models[i].layoutElements(true);
            } else {
                models[i].setVisible(false);
                models[i].releaseTouch();
            }
        }

        if (!foundActive) {
            throw new IllegalArgumentException("Unable to switch to provided" +
                    " UI model - it is not managed by the manager.");
        }
    }

    @Override
    public final void layoutElements(boolean value) {
        getActiveModel().layoutElements(value);
    }

    @Override
    public final boolean update(long timeElapsed) {
        // Only the active model is updated, so hidden models' animations do not advance.
        return this.getActiveModel().update(timeElapsed);
    }

    /**
     * Fetches the active model.
     *
     * @return Active model.
     */
    public final GestureHandler getActiveModel() {
        // Repeat until we find the right model.
        for (int i = 0; i < this.models.length; i++) {
            // If several models are visible, the first in array order wins.
            if (models[i].isVisible()) {
                return this.models[i];
            }
        }

        throw new IllegalStateException("Unable to get the active UI model - no model is included.");
    }

    /**
     * Sets the orientation on every model; only the visible models are laid out again.
     */
    public final void setOrientation(int orientation) {
        for (int i = 0; i < this.models.length; i++) {
            this.models[i].setOrientation(orientation, this.models[i].isVisible());
        }
    }

    @Override
    public final void reset() {
        this.getActiveModel().reset();
    }

    @Override
    public final void setOrientation(int orientation, boolean layout) {
        // Unlike setOrientation(int), this passes the same layout flag to every model, so true
        // also lays out hidden ones.
        for (int i = 0; i < this.models.length; i++) {
            this.models[i].setOrientation(orientation, layout);
        }
    }

    /**
     * These gesture callbacks all return the active model's result and throw IllegalStateException
     * when no model is visible.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return getActiveModel().onDoubleTap(e);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return getActiveModel().onDoubleTapEvent(e);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        return getActiveModel().onScale(detector);
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return getActiveModel().onScaleBegin(detector);
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        getActiveModel().onScaleEnd(detector);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return getActiveModel().onSingleTapConfirmed(e);
    }

    @Override
    public final void setScene(BasePhotoPresenter scene) {
        // Every model gets the scene, visible or not, so a later switch of the active model needs
        // no new call.
        for (int i = 0; i < this.models.length; i++) {
            this.models[i].setScene(scene);
        }
    }

    @Override
    public final boolean releaseTouch() {
        // Only the active model is released here; setActiveModel already releases models as it
        // hides them.
        return getActiveModel().releaseTouch();
    }

    @Override
    public final boolean isAnimating() {
        return getActiveModel().isAnimating();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        return getActiveModel().onTouchEvent(e);
    }

}

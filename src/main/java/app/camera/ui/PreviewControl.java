/*
 * Preview control for the camera screen that exposes its series view and controls as the
 * camera-specific types, routes the photo window to the flash control's scale handler, and keeps a
 * drawn flag for a listener to poll and clear.
 */
package app.camera.ui;

import app.controls.PreviewControlBase;

import app.camera.model.PhotoSeriesWidget;

import app.gl.RenderTarget;

import app.photo.IxlaNorController;

import app.photo.series.PhotoSeries;

import app.render.overlay.ColorFadeAnimation;
import app.render.overlay.ScreenMarginOverlay;

import overlay.SceneCamera;

import render.scene.BaseSceneNode;

/**
 * Preview control that marks itself drawn after every draw until the listener clears it.
 */
public final class PreviewControl extends PreviewControlBase implements ControlsListener {
    @Override
    public final PhotoSeriesWidget getPhotoSeriesView() {
        return (PhotoSeriesWidget) seriesView;
    }

    @Override
    public final CameraControls getControls() {
        // The cast requires the controls held by the base class to be a CameraControlsImpl.
        return (CameraControlsImpl) controls;
    }

    @Override
    public final boolean isDrawn() {
        return drawn;
    }

    @Override
    public final void clearDrawn() {
        drawn = false;
    }

    public boolean drawn;

    @Override
    public final IxlaNorController getWindowFrame() {
        return getControls().getFlashControl().getScaleHandler();
    }

    @Override
    public final void prepareCapture() {
        // Only the series view is updated here; the window frame is left as it is.
        getPhotoSeriesView().update();
    }

    @Override
    public final void resumePreview() {
        // The window frame is the flash control's scale handler, so this unlock acts on the same
        // object as CameraControlsImpl.getPhotoInteraction.
        getWindowFrame().setLockedPosition(null);
        getPhotoSeriesView().unfreeze();
    }

    @Override
    public final void draw(float[] matrix, RenderTarget renderTarget) {
        super.draw(matrix, renderTarget);
        // Set after super.draw, so drawn means a draw has completed.
        drawn = true;
    }

    public PreviewControl(SceneCamera camera, PhotoSeries photoSeries, BaseSceneNode rootNode,
                   ScreenMarginOverlay screenMarginOverlay, ColorFadeAnimation colorFadeAnimation) {
        super(camera, photoSeries, rootNode, screenMarginOverlay, colorFadeAnimation);
    }
}

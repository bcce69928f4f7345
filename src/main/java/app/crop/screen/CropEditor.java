package app.crop.screen;

import overlay.GestureHandler;

import photo.crop.PhotoCropController;

import render.scene.SceneNode;

/**
 * CropTouchHandler synchronizes on the editor while it reads the crop state and sets the crop
 * view's rectangle.
 */
public interface CropEditor extends SceneNode {
    /**
     * Returns the view that paints the crop editing screen.
     *
     * @return The view that paints the crop editing screen.
     */
    public abstract PhotoCropController getCropView();

    /**
     * Returns the layers of the crop screen.
     *
     * @return The layers of the crop screen.
     */
    public abstract CropLayerGroup getStateMachine();

    /**
     * Determines whether the crop editor is used.
     *
     * @return {@code true} if the crop editor is used; otherwise, {@code false}.
     */
    public abstract boolean isEditing(long frameIndex);

    /**
     * Returns the handler that receives gestures for the editor.
     */
    public GestureHandler getGestureListener();
}

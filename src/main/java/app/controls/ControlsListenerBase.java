package app.controls;

import render.scene.SceneNode;

/**
 * The root of a screen's scene: its photo series and its controls.
 *
 * @param <TControls> The controls' type.
 * @param <TModel> The type of the model the scene shows.
 */
public interface ControlsListenerBase<TControls extends ControlsBase, TModel> extends SceneNode {
    /**
     * The model the scene shows, which is its photo series.
     */
    TModel getPhotoSeriesView();

    TControls getControls();
}

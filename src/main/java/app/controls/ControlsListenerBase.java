package app.controls;

import app.photo.series.PhotoSeriesView;

/**
 * The root of a screen's scene: its photo series and its controls.
 *
 * @param <TControls> The controls' type.
 * @param <TModel> The type of the model the scene shows.
 */
public interface ControlsListenerBase<TControls extends ControlsBase, TModel> {
    PhotoSeriesView getPhotoSeriesView();

    TControls getControls();
}

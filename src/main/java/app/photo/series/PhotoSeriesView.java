package app.photo.series;

import androidx.annotation.NonNull;

import com.evdenor.corelibrary.common.Rectangle;

import render.scene.SceneNode;

/**
 * Interface of a photo series scene node.
 */
public interface PhotoSeriesView extends SceneNode {

    /**
     * Counts visible surfaces, leaving out the first one.
     */
    int getVisiblePhotoCount();

    /**
     * Overrides the aspect used for the visible area; it must be greater than zero.
     */
    void setAspect(float aspect);

    void activate();

    /**
     * Retrieves the whole visible photo portion rectangle in the scene coordinate system.
     * <p>
     * A plane depth of -1 is used.
     *
     * @param visiblePhotoPortionSceneBounds Result object used to return the visible photo portion bounds.
     */
    void getVisibleSceneRectangle(@NonNull Rectangle visiblePhotoPortionSceneBounds);

    /**
     * Returns the photo portion that is visible to the user,
     * relative to the screen size.
     *
     * @param visiblePhotoPortionBounds Result object used to return the visible photo portion bounds.
     */
    void getVisibleScreenRectangle(@NonNull Rectangle visiblePhotoPortionBounds);

    void deactivate();

    void update();
}

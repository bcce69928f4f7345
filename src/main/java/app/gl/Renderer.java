package app.gl;

import render.scene.PointerEvent;

import geometry.BaseElement;

/**
 * Describes a class capable of rendering primitive data.
 *
 * @param <TGeometry> Geometry data class.
 */
public interface Renderer<TGeometry extends BaseElement> {
    /**
     * Gets the current projection parameters in use by the renderer.
     *
     * @return A {@link PointerEvent} instance.
     */
    PointerEvent getProjection();

    /**
     * Initializes a {@code Renderer}.
     */
    void init();

    /**
     * Prepares the {@code Renderer} to draw primitive data.
     */
    void create();

    /**
     * Applies the specified projection parameters to the {@code Renderer}.
     *
     * @param projection A {@link PointerEvent} instance.
     */
    void setProjection(final PointerEvent projection);

    /**
     * Renders the geometry data.
     *
     * @param modelMatrix A matrix for geometry.
     * @param data        A primitive data instance.
     */
    void draw(final float[] modelMatrix, final TGeometry data);

    /**
     * Finished rendering of the primitive data.
     */
    void end();
}

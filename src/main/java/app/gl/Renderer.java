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
     * Finishes rendering after the node's children are drawn.
     */
    void end();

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
     * Readies the {@code Renderer} for the node's draw calls.
     */
    void begin();
}

package geometry;

/**
 * Marks the geometry data that a renderer draws (meshes, surfaces, scene series).
 */
public interface BaseElement {
}

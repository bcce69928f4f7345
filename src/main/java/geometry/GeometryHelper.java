package geometry;

/**
 * Module object handed to the preview conversion provider.
 */
public final class GeometryHelper {
    /**
     * kind is ignored; the object holds no state.
     */
    public GeometryHelper(int kind) {
    }
}

package geometry;

/**
 * Module object chosen by kind, handed to the preview conversion provider.
 */
public final class GeometryHelper {
    public final int kind;

    public GeometryHelper(int kind) {
        this.kind = kind;
    }
}

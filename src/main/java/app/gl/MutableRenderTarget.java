package app.gl;

/**
 * Describes a render target that can be bound manually.
 */
public interface MutableRenderTarget extends RenderTarget {
    /**
     * Binds the {@code RenderTarget}.
     */
    void bindTarget();

    /**
     * Unbinds the {@code RenderTarget}.
     */
    void unbindTarget();
}

/*
 * Presents a ResourceTexture as a Texture with its own fixed, positive width and height. Binding
 * passes through to the wrapped texture, and reset does nothing.
 */
package app.gl;

public final class TextureQuad implements Texture {

    public final ResourceTexture delegate;
    public final int width;
    public final int height;

    public TextureQuad(ResourceTexture texture, int width, int height, float x0, float y0, float x1, float y1){
        // Sizes of zero or less are rejected here, so getWidth and getHeight always return
        // positive values. The four float coordinates are accepted but not stored.
        if (width <= 0) {
            throw new IllegalArgumentException("width cannot be lower or equal to zero");
        }
        if (height <= 0) {
            throw new IllegalArgumentException("height cannot be lower or equal to zero");
        }

        this.delegate = texture;
        this.width = width;
        this.height = height;
    }

    @Override
    public void bind() {
        this.delegate.bind();
    }

    @Override
    public void reset() {
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }
}

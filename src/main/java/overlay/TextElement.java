package overlay;

import geometry.Mesh;
import app.gl.TexturedRenderer;
import render.Unprojector;

public final class TextElement extends Element2<Mesh, TexturedRenderer> {
    protected TextElement() {
        super(0);
    }

    public Unprojector placeholderGraphics;

    /**
     * A label has no size of its own; layout only keeps the graphics that place it, and it takes
     * no touches.
     */
    public final void layout(Unprojector graphics) {
        this.placeholderGraphics = graphics;
    }

    public final void reset() {
    }

    public final void processTouchMove(float x, float y) {
    }

    public final void releaseTouch() {
    }

    @Override
    public final int getHeight() {
        // Always reports zero size, whatever its content or renderer.
        return 0;
    }

    @Override
    public final int getWidth2() {
        return 0;
    }
}
